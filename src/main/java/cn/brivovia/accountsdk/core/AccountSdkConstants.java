/*
 * Groups the string keys and fixed values the SDK shares, as nested interfaces whose fields are
 * implicitly public static final. They cover the action names and extra keys for
 * notification-bridge intents, account type names and status values, keys for login result
 * bundles, user attribute values, and keys for login parameters and storage. Only the string
 * values matter at runtime, so renaming a field is safe, but changing a value changes what every
 * reader and writer of that key sees.
 */
package cn.brivovia.accountsdk.core;

public interface AccountSdkConstants {

    /**
     * The first three values are extra keys; the rest are action strings under a shared dotted
     * prefix.
     */
    interface NotificationBridgeKeys {
        // 返回数据
        String result = "notification_bridge_result";
        // 请求数据
        String requestCode = "notification_bridge_request_code";
        // action key,传递Intent的Action
        String bridgeIntent = "notification_bridge_intent";
        // 通知onActivityResult
        String activityResultAction = "cn.brivovia.accounts.inner.notification_on_activity_result";
        // 通知onNewIntent
        String activityNewIntentAction = "cn.brivovia.accounts.inner.notification_on_activity_new_intent";

        /**
         * 登录被上滑取消的通知
         */
        String canceledByPullUp = "cn.brivovia.accounts.canceled.by.pull.up";
        /**
         * 取消最后一次登录
         */
        String cancelLastLogging = "cn.brivovia.accounts.cancel_last_logging";

        /**
         * 用于打开登录SDK的界面
         */
        String openLoginView = "cn.brivovia.accounts.open_login_view";
    }

    /**
     * 账户相关的常量
     */
    interface AccountTypeConstants {

        String unknownType = "unknown";
        /**
         * Same values as the account type strings in UserAttributes.
         */
        String ucType = "uc";
        String wechatType = "wechat";
        String qqType = "qq";
        /**
         * The status, type and mode values reuse the same numbers, so an int alone does not say
         * which group it came from.
         */
        int statusSuccess = 1;
        int statusNone = 0;
        int statusFailed = -1;
        /**
         * Plain aliases for true and false.
         */
        boolean enabled = true;
        boolean disabled = false;
        int typeNone=0;
        int typeFailed=-1;
        int typeOne=1;
        int modeFailed=-1;
        int modeOne=1;
    }

    /**
     * 登陆回调结果常量
     */
    interface LoginResultKeys {

        String codeKey = "code";
        String resultKey = "result";
        String contentKey = "content";
        String titleKey = "title";
        /**
         * accountTypeKey and accountTypeNameKey hold the same string, so writing both into one
         * bundle leaves a single entry.
         */
        String accountTypeKey = "accountType";
        String accountsKey = "accounts";
        String accountTypeNameKey = "accountType";
        String loginNameKey = "loginName";
        String ucidKey = "ucid";
        String serviceTicketKey = "serviceTicket";
        String viewTypeKey = "view_type";
        String cancelByPullUpKey = "cancel_by_pullup";
        String errorRedirectUrlKey = "err_redirect_url";
        /**
         * Result keys use camelCase strings, while LoginBundleKeys uses snake_case values such as
         * is_new_account, so the two sets are not interchangeable.
         */
        String isNewAccountKey = "isNewAccount";
        String errorCodeKey = "errorCode";
        String errorDataKey = "errorData";
        String errorMessageKey = "errorMessage";
        String loginInfoKey = "loginInfo";
        String loginParamKey = "loginParam";
        String stateKey = "state";
        String sessionUcidChangedKey = "isSessionUcidChanged";
        String thirdPartyAvatarUriKey = "thirdPartyAvatarUri";
        String thirdPartyGenderKey = "thirdPartyGender";
        String thirdPartyNickNameKey = "thirdPartyNickName";
        String mobileKey = "mobile";
        String defaultNickNameKey = "default_nick_name";
        String thirdPartyUidKey = "thirdPartyUid";
        String userNameKey = "userName";
        String passwordKey = "password";

    }

    /**
     * 用户信息常量
     */
    interface UserAttributes {
        /**
         * A named zero for long fields.
         */
        long zeroLong = 0;
        String ucAccountType = "uc";
        String wechatAccountType = "wechat";
        String qqAccountType = "qq";
        String maleValue = "male";
        String femaleValue = "female";
        String notSpecifiedValue = "not_specified";
        /**
         * maleLabel and maleAlias hold the same text.
         */
        String maleLabel = "男";
        String femaleLabel = "女";
        String maleAlias = "男";

    }

    /**
     * 登录参数及存储使用的key
     */
    interface LoginBundleKeys {

        /**
         * Most values are snake_case; lastLoginSuccessTimeKey is written differently and must be
         * kept as it is wherever it is read or written.
         */
        String serviceTicketKey = "service_ticket";
        String ucidKey = "ucid";
        String lastStAutoLoginTimeKey = "last_st_auto_login_time";
        String lastLoginSuccessTimeKey = "mLastLoginSuccessTime";
        String accountTypeKey = "account_type";
        String isNewAccountKey = "is_new_account";
        String loginTypeKey = "login_type";    // int, 登陆类型
        String loginInfoKey = "login_info";    // LoginInfo
        String mobileKey = "mobile";    // String, 区号+手机号
        String loginNameKey = "login_name";    // String, uc的登录名
        String smsCodeKey = "sms_code";        // String, 短信验证码登陆的验证码
        String nickNameKey = "u_nick_name";
        String avatarKey = "u_avatar";
        String defaultNickNameKey = "default_nick_name";
        String pageTitleKey = "pg_title";
        String pageCancelableKey = "pg_cancelable";
        String pageNeedCallbackKey = "pg_need_callback";
        String pageParamMapKey = "pg_param_map";
        String pageUrlKey = "pg_url";
        /**
         * LoginManager.loginWithExtras reads autoLoginKey before switchLoginKey, so auto-login
         * wins when both are true.
         */
        String autoLoginKey = "auto_login";
        String loginFromKey = "login_from";
        String loginDatagramKey = "login_datagram";
        String switchLoginKey = "switch_login";
        String pageFromKey = "page_from";
        String sceneKey = "scene";
    }

}
