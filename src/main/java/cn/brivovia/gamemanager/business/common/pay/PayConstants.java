/*
 * Holds the string constants shared by the pay module: the action names the controller registers
 * for and dispatches on, the event it broadcasts, the Bundle keys for request and result data, and
 * the result codes it maps SDK errors to. Nested holder classes group them, so callers write, for
 * example, PayConstants.PayBundleKeys.orderIdKey.
 */
package cn.brivovia.gamemanager.business.common.pay;

public class PayConstants {

    public static final class PayActions {
        public static final String payAction = "pay";
        public static final String initAction = "init";
        public static final String emptyAction = "empty";
        public static final String authAlipayAction = "auth_alipay";
        public static final String payCompleteShowLoadingAction = "pay_complete_show_loading";
        public static final String payCompleteDismissLoadingAction = "pay_complete_dismiss_loading";

        /**
         * 预加载同步消息的Action
         */
        public static final String payMsgPreloadSyncAction = "pay_msg_preload_sync";
    }

    public static final class PayEvents {
        /**
         * PayController sends this through sendNotification after every successful pay, with the
         * same bundle the listener receives.
         */
        public static final String paySuccessEvent = "pay_success";

        public static final String vipPaySuccessEvent = "vip_pay_success";
    }

    /**
     * These keys work in both directions: the pay and init actions read their arguments under
     * them, and result bundles reuse orderIdKey and gameIdKey next to the result keys. ucidKey and
     * guiStyleKey are read with getInt, payAmountKey with getDouble and buyPreferentialKey with
     * getBoolean, so callers must store each one with the matching put method.
     */
    public static final class PayBundleKeys {
        public static final String productNameKey = "product_name";
        public static final String orderIdKey = "order_id";
        public static final String gameIdKey = "game_id";
        public static final String ucidKey = "ucid";
        public static final String payAmountKey = "pay_amount";
        public static final String attachInfoKey = "attach_info";
        public static final String notifyUrlKey = "notify_url";
        public static final String guiStyleKey = "gui_style";
        public static final String tradeIdKey = "trade_id";
        public static final String sceneIdKey = "scene_id";
        public static final String buyDetailKey = "buy_detail";
        public static final String buyPreferentialKey = "buy_preferential";

        /**
         * Set to true in every SDK onResult and to false in every onError, for both pay and init.
         */
        public static final String payResultKey = "pay_result";// boolean // 回调
        public static final String payResultCodeKey = "pay_result_code";// string
        public static final String errorMsgKey = "error_msg";// string // 回调
        public static final String errorCodeKey = "error_code";// int

        // 以authAlipay开始的参数，都是支付宝授权API需要的
        // bundle中成功获取时，有error字段为空 且有auth_code与user_id
        // bundle中失败时，有error字段且有值，值为服务器的错误或支付宝返回的状态，同时没有后两者
        public static final String authAlipayErrorKey = "bundle_key_auth_alipay_result_error"; // 如果为空，没有error了,否则有error，授权失败
        public static final String authAlipayAuthCodeKey = "bundle_key_auth_alipay_result_auth_code"; // 支付宝授权的auth code
        public static final String authAlipayUserIdKey = "bundle_key_auth_alipay_result_user_id"; // 支付宝账号对应的user id
        public static final String authAlipayOpenIdKey = "bundle_key_auth_alipay_result_open_id"; // 支付宝账号对应的open id
    }

    /**
     * PayController stores one of these under payResultCodeKey only for SDK error codes 4095, 4097
     * and 3, in that order.
     */
    public static final class PayResultCodes {
        public static final String uninitializedCode = "uninitialized";//没有初始化SDK导致错误
        public static final String unauthorizedCode = "unauthorized";//没有授权
        public static final String sidVerifyFailedCode = "sid_verify_failed";//sessionId验证失败
    }


    /**
     * Interface fields are implicitly public, static and final, so these are constants that any
     * package can reach.
     */
    public interface PayCodes {
        static final String codeOne = "900300";
        static final String codeTwo = "1111";
    }
}
