/*
 * Collects payment-module string constants in nested holders: parameter keys, event and action
 * names, authorization states and a pair of codes. Nothing here has behaviour; the values are
 * shared text that senders and receivers must match exactly. PayCodes is the only holder declared
 * as an interface.
 */
package cn.brivovia.modules.pay;

public class PayConstants {
    /**
     * Keys for a payment request's parameter map and its results, grouped below into request
     * fields, purchase details, payment results and Alipay authorization results.
     */
    public final static class PayParams {


        /**
         * 商品名称
         */
        public final static String productName = "product_name";

        /**
         * 三方（CP）订单号
         */
        public final static String orderId = "order_id";

        /**
         * 游戏ID
         */
        public final static String gameId = "game_id";


        /**
         * The field name differs from its value; the key actually sent is just "ucid".
         */
        public final static String payerUcid = "ucid"; //付钱人的ucid
        public final static String payAmount = "pay_amount"; //付款金额
        public final static String attachInfo = "attach_info";  //附加信息
        public final static String notifyUrl = "notify_url"; //通知结果调用url
        public final static String guiStyle = "gui_style"; //pay基础支付界面展示的样式
        /**
         * 订单号
         */
        public final static String tradeId = "trade_id";

        /**
         * 游戏子场景，如某游戏中的大厅，某房间等
         */
        public final static String sceneId = "scene_id";




        //-------------------------------------
        //购买详情、优惠信息

        /**
         * 购买详情
         */
        public final static String buyDetail = "buy_detail";
        /**
         * 购买优惠信息，比如代金券
         */
        public final static String buyPreferential = "buy_preferential";
        //-------------------------------------


        //--------------支付结果---------------------

        /**
         * 支付结果
         */
        public final static String payResult = "pay_result";

        /**
         * 支付结果码
         */
        public final static String payResultCode = "pay_result_code";

        /**
         * 支付结果错误信息
         */
        public final static String errorMsg = "error_msg";
        /**
         * 错误码
         */
        public final static String errorCode = "error_code";


        /**
         * Keys for Alipay authorization results: one for the error and three for the returned code
         * and identifiers.
         */
        public static final String authAlipayResultError = "bundle_key_auth_alipay_result_error";

        public static final String authAlipayResultAuthCode = "bundle_key_auth_alipay_result_auth_code";
        public static final String authAlipayResultUserId = "bundle_key_auth_alipay_result_user_id";
        public static final String authAlipayResultOpenId = "bundle_key_auth_alipay_result_open_id";

    }

    /**
     * 支付模块的事件
     */
    public final static class PayEvents {

        /**
         * 支付成功
         */
        public final static String paySuccess = "pay_success";

    }

    /**
     * 支付模块的行为
     */
    public final static class PayActions {

        /**
         * 支付
         */
        public final static String pay = "pay";

        /**
         * 初始化
         */
        public final static String init = "init";

        /**
         * 空action
         */
        public final static String empty = "empty";

        /**
         * 授权支付宝
         */
        public final static String authAlipay = "auth_alipay";

        /**
         * 显示loading
         */
        public final static String payCompleteShowLoading = "pay_complete_show_loading";

        /**
         * 隐藏loading
         */
        public final static String payCompleteDismissLoading = "pay_complete_dismiss_loading";

        public final static String payMsgPreloadSync = "pay_msg_preload_sync" ;
    }

    /**
     * 授权状态
     */
    public final static class PayAuthStatus {

        /**
         * 未初始化
         */
        public final static String uninitializedState = "uninitialized";

        /**
         * 未授权
         */
        public final static String unauthorizedState = "unauthorized";

        /**
         * sid 校验失败
         */
        public final static String sidVerifyFailedState = "sid_verify_failed";

    }

    /**
     * Interface fields are implicitly public static final, so primaryCode and secondaryCode are
     * constants without any modifiers, and a class implementing PayCodes can use them unqualified.
     */
    public interface PayCodes { //支付错误码

        /**
         * The codes are strings, so compare them with equals, not as numbers.
         */
        String primaryCode = "900300";
        String secondaryCode = "1111";

    }

}
