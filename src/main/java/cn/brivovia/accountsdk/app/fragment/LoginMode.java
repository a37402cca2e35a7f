/*
 * Login modes of the main login page, each with a string value that is used to parse incoming tags
 * and that maps one-to-one onto a network login type.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.text.TextUtils;

import cn.brivovia.accountsdk.library.network.stat.LoginType;

/**
 * 主登录页面支持的登录类型
 *
 */
public enum LoginMode {

    PHONE("phone"), PASSWORD("passwd"), HISTORY("history"), PULLUP("pullup");

    public String value;

    LoginMode(String typeName) {
        this.value = typeName;
    }

    /**
     * Each of the four modes has its own case, so a non-null mode never yields null; a null mode
     * throws when the switch reads it.
     */
    public static LoginType toNetworkLoginType(LoginMode mode) {
        LoginType loginType = null;
        switch (mode) {
            case PHONE:
                loginType = LoginType.SMS_LOGIN;
                break;
            case PASSWORD:
                loginType = LoginType.PASSWD_LOGIN;
                break;
            case HISTORY:
                loginType = LoginType.HISTORY_QUICK_LOGIN;
                break;
            case PULLUP:
                loginType = LoginType.PULLUP_LOGIN;
                break;
        }
        return loginType;
    }

    /**
     * A null tag, "phone" or any unknown tag falls back to PHONE. For example, "passwd" gives
     * PASSWORD and "sms" gives PHONE. TextUtils.equals tolerates null.
     */
    public static LoginMode fromValue(String tag) {
        if (TextUtils.equals(PASSWORD.value, tag)) {
            return PASSWORD;
        }
        if (TextUtils.equals(HISTORY.value, tag)) {
            return HISTORY;
        }
        if (TextUtils.equals(PULLUP.value, tag)) {
            return PULLUP;
        }
        return PHONE;
    }
}
