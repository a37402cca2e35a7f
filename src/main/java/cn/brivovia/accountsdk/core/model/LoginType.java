/*
 * Lists the supported login methods, each with a lowercase string code, and converts between
 * codes, enum values and the statistics Page for each method. toLoginType matches codes exactly
 * and falls back to UC for anything unmatched, including null. transferLoginMethodForClient
 * rewrites a few alternative codes into the enum's own codes.
 */
package cn.brivovia.accountsdk.core.model;

import android.text.TextUtils;

import cn.brivovia.accountsdk.library.network.stat.Page;

/**
 *  登录类型
 */
public enum LoginType {

    UC("uc"),           // 密码登录
    PHONE("phone"),     // 手机登录
    ST("st"),           // serviceTicket登录
    PULLUP("pullup"),   // 拉起登录
    WECHAT("wechat"),   // 微信登录
    QQ("qq"),;           // QQ登录

    /**
     * This string code is what bundles, sync records and request payloads carry, while Parcel
     * encoding uses ordinal() instead.
     */
    public final String value;

    LoginType(String type) {
        this.value = type;
    }

    public String typeName() {
        return value;
    }
    /**
     * Comparison uses TextUtils.equals, so null matches no constant and falls through to UC, as do
     * "uc" itself and any unknown code such as "mobile".
     */
    public static LoginType toLoginType(String typeName) {
        if (TextUtils.equals(typeName, PHONE.value)) {
            return PHONE;
        } else if (TextUtils.equals(typeName, ST.value)) {
            return ST;
        } else if (TextUtils.equals(typeName, PULLUP.value)) {
            return PULLUP;
        } else if (TextUtils.equals(typeName, WECHAT.value)) {
            return WECHAT;
        } else if (TextUtils.equals(typeName, QQ.value)) {
            return QQ;
        } else {
            return UC;
        }
    }

    public static LoginType fromValue(String typeName) {
        return toLoginType(typeName);
    }

    /**
     * PULLUP has no case and, like any unlisted value, maps to PASSWD_LOGIN. A null argument
     * throws, because a switch on an enum dereferences it.
     */
    public static Page toPage(LoginType loginType) {
        switch (loginType) {
            case PHONE:
                return Page.SMS_LOGIN;
            case UC:
                return Page.PASSWD_LOGIN;
            case QQ:
                return Page.QQ_LOGIN;
            case WECHAT:
                return Page.WEIXIN_LOGIN;
            case ST:
                return Page.HISTORY_QUICK_LOGIN;
            default:
                return Page.PASSWD_LOGIN;
        }
    }

    public static String normalizeValue(String typeName) {
        return transferLoginMethodForClient(typeName);
    }

    /**
     * Null or empty input is returned unchanged, "mobile" becomes "phone", and "pwd" becomes "uc".
     * "wechat", "qq" and any other string come back as they were, so the output is ready for
     * toLoginType.
     */
    public static String transferLoginMethodForClient(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return typeName;
        }
        switch (typeName) {
            case "mobile" :
                typeName = "phone";
                break;
            case "pwd" :
                typeName = UC.typeName();
                break;
            case "wechat" :
                typeName = "wechat";
                break;
            case "qq" :
                typeName = "qq";
                break;
        }
        return typeName;
    }
}
