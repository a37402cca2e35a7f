/*
 * Lists the login panel kinds, each carrying the short name it uses on the wire. The enum maps
 * each kind to a statistics Page and parses a name back to a kind.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.text.TextUtils;

import cn.brivovia.accountsdk.library.network.stat.Page;

/**
 * 登录面板类型
 * <p>
 * 目前有
 * {@link LoginViewType#PHONE} 手机号验证码登录
 * {@link LoginViewType#PASSWORD} 账号密码登录
 * {@link LoginViewType#HISTORY} 账号历史页面
 * {@link LoginViewType#PULLUP} 拉起登录
 */
public enum LoginViewType {

    PHONE("phone"), PASSWORD("passwd"), HISTORY("history"),PULLUP("pullup");

    private String typeName;

    LoginViewType(String typeName) {
        this.typeName = typeName;
    }

    public String typeName() {
        return typeName;
    }

    /**
     * Each constant maps to exactly one Page. A null argument throws NullPointerException at the
     * switch.
     */
    public static Page toPage(LoginViewType loginViewType) {
        Page page = null;
        switch (loginViewType) {
            case HISTORY:
                page = Page.HISTORY_QUICK_LOGIN;
                break;
            case PHONE:
                page = Page.SMS_LOGIN;
                break;
            case PASSWORD:
                page = Page.PASSWD_LOGIN;
                break;
            case PULLUP:
                page = Page.PULLUP_LOGIN;
                break;
        }
        return page;
    }

    /**
     * Uses TextUtils.equals, so a null name is accepted. Any name other than "passwd", "history"
     * or "pullup" falls back to PHONE; for example, "sms" and null both return PHONE.
     */
    public static LoginViewType toLoginViewType(String loginName) {
        if (TextUtils.equals(PASSWORD.typeName, loginName)) {
            return PASSWORD;
        }
        if (TextUtils.equals(HISTORY.typeName, loginName)) {
            return HISTORY;
        }
        if (TextUtils.equals(PULLUP.typeName, loginName)) {
            return PULLUP;
        }
        return PHONE;
    }

}
