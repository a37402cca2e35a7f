/*
 * Holds the string keys used for login extras, including auto login, login source, login datagram,
 * switching to another account and the service value. Each value is the constant's name in lower
 * case.
 */
package cn.brivovia.accountsdk.app.common;

public class LoginExtraKeys {

    /**
     * 免登切换
     */
    public static final String AUTO_LOGIN = "auto_login";

    /**
     * 登录来源
     */
    public static final String LOGIN_FROM = "login_from";

    public static final String LOGIN_DATAGRAM = "login_datagram";

    /**
     * 切换其它账号登录
     */
    public static final String SWITCH_LOGIN = "switch_login";

    public static final String SERVICE_TICKET = "service_ticket";

}
