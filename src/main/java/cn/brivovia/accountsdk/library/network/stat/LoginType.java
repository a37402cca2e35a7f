/*
 * Login and binding methods, each carrying a fixed numeric code from 1 to 7.
 */
package cn.brivovia.accountsdk.library.network.stat;

public enum LoginType {
    SMS_LOGIN(1), PASSWD_LOGIN(2), HISTORY_QUICK_LOGIN(3),
    PULLUP_LOGIN(4), QQ_LOGIN(5), WEIXIN_LOGIN(6),
    PHONE_BIND(7);

    public final int code;

    LoginType(int code) {this.code = code;}
}
