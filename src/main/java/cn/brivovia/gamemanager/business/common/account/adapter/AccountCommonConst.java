/*
 * Holds shared constants for the account layer: result and status enums, integer codes, bundle and
 * parameter key names, and the notification name under which account status changes are posted.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

/**
 * <p>
 * 账号通用常量
 * </p>
 */
public class AccountCommonConst {

    public enum RESULT {
        // 成功
        SUCC,
        // 失败
        FAIL
    }


    public static final class ResultCodes {

        public static final int VALUE_NONE = 0, VALUE_ONE = 1, VALUE_TWO = 2;

        public static final int ALT_NONE = 0, ALT_ONE = 1;
    }


    public interface StatusEvent {
        /**
         * AccountStateNotifier posts each login, logout and nickname notification under this one
         * name, so listeners register once and tell events apart by the "account_status" value in
         * the bundle.
         */
        public static final String STATUS_CHANGE_ACTION = "base_biz_account_status_change";
    }

    public static class ParamKeys {
        public static final String ACCOUNT = "account";
        public static final String PASSWORD = "password";
        public static final String ACCOUNT_TYPE = "account_type";
        public static final String SECURITY_TYPE = "security_type";
        public static final String PHONE_NUM = "phoneNum";

        public static final String CALL_BACK = "call_back";
        public static final String WILL_REQUEST_METHOD = "will_request_method";
        public static final String WILL_CALLBACK_METHOD = "will_callback_method";

        public static final String CAPTCHA_ID = "captchaID";
        /**
         * Differs from CAPTCHA_ID only in the case of its last letter; the two are distinct keys.
         */
        public static final String CAPTCHA_ID_LOWER = "captchaId";
        public static final String CAPTCHA_DRAWABLE_STR = "captchaDrawableStr";

        /**
         * AccountSyncManager uses this as the bundle key for the ucid it passes between processes.
         */
        public static final String UCID = "ucid";
        public static final String ST_VCODE = "stVcode";

        public static final String REMEMBER_PWD = "remember_pwd";
        public static final String IS_AUTO_LOGIN = "is_auto_login";

        public static final String LOGIN_FROM = "login_from";

        public static final String NICK_NAME = "nickName";
    }


    public static class TypeCodes {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_PULL = 1;
    }

    /**
     * 账号状态
     */
    public enum Status {
        UNINITED,
        INITING,
        INITED,
        UNLOGINED,
        LOGINING,
        /**
         * AccountStateNotifier sends LOGINED and UNLOGINED by name, and in its JSON in lower case
         * as "logined" and "unlogined".
         */
        LOGINED,
        UPDATE_NICKNAME
    }

    public enum LoginSrcType { DEFAULT_LOGIN, PULL_LOGIN }
}
