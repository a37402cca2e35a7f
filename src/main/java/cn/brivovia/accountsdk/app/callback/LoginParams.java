/*
 * Builder-style description of a login request: a required app key plus an optional scene, title,
 * force flag, mode and string extras, with every setter returning this so calls chain. toBundle
 * copies only the extras into a Bundle; the other fields are read through getters. The PAGE_
 * constants are string names for login screens and dialogs.
 */
package cn.brivovia.accountsdk.app.callback;

import android.os.Bundle;

import java.util.HashMap;

public class LoginParams {
    /**
     * 显示账号和密码的登录界面
     */
    public static final String PAGE_LOGIN_MAIN = "p_login_main";
    /**
     * 显示手机号登录的绑定界面
     */
    public static final String PAGE_BIND_PHONE = "p_bd_phone";
    /**
     * 弹出更新用户Activity
     */
    public static final String PAGE_UPDATE_USER = "p_update_user";
    /**
     * 弹出更新用户的Dialog
     */
    public static final String PAGE_UPDATE_USER_DIALOG = "p_update_user_dialog";
    /**
     * mode starts at this value; setMode accepts any int without checking it.
     */
    public static final int MODE_DEFAULT = 0x01;

    /**
     * Backed by a HashMap, so a repeated key keeps only its last value and toBundle iterates the
     * keys in no defined order.
     */
    private HashMap<String, String> extras = new HashMap<>();
    private String scene;
    private String title;
    private String appKey;
    private boolean forceLogin;
    private int mode = MODE_DEFAULT;

    public LoginParams(String appKey) {
        this.appKey = appKey;
    }

    public String getScene() {
        return scene;
    }

    public LoginParams setScene(String scene) {
        this.scene = scene;
        return this;
    }

    /**
     * A null key or value is accepted, because HashMap allows both.
     */
    public LoginParams putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public LoginParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public LoginParams setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
        return this;
    }

    public LoginParams setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Each call builds a new Bundle, so later putExtra calls don't change a bundle already
     * returned; with no extras the Bundle is empty.
     */
    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        for (String key : extras.keySet()) {
            bundle.putString(key, extras.get(key));
        }
        return bundle;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public int getMode() {
        return mode;
    }
}
