/*
 * Holds app-wide string constants: the app version, id and secret pairs for third-party login and
 * share platforms, a signing key for API statistics, and the names of the flags recording whether
 * the privacy policy and phone-state dialogs were accepted.
 */
package cn.brivovia.gamemanager.business.common.global;

/**
 * 程序配置
 *
 */
@SuppressWarnings({"JavaDoc"})
public class AppConfig {

    // A static final String literal is a compile-time constant, so callers inline it and need
    // recompiling after a change.
    public static final String appVersion = "1.5.7.4";

    /**
     * 友盟应用ID
     */
    public static final String umengAppId = "umeng_app_id";

    /**
     * 微信
     */
    public static final String wechatAppId = "wechat_app_id";
    public static final String wechatAppSecret = "wechat_app_secret";

    /**
     * QQ空间
     */
    public static final String qqAppId = "qq_app_id";
    public static final String qqAppSecret = "qq_app_secret";

    /**
     * 新浪微博
     */
    public static final String sinaWeiboAppId = "sina_weibo_app_id";
    public static final String sinaWeiboAppSecret = "sina_weibo_app_secret";

    /**
     * Api信息收集签名密钥
     */
    public static final String apiStatSignKey = "api_stat_sign_key";

    /**
     * 是否接受了隐私协议
     */

    public static final String hadAcceptPrivacyPolicyDlg = "had_accept_privacy_policy_dlg";

    /**
     *  是否同意使用手机信息进行本地更新包升级
     */
    public static final String hadAcceptPhoneStatePermissionDlg = "had_accept_phone_state_permission_dlg";

}
