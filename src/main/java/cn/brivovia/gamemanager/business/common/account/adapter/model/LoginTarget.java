/*
 * Describes which business purpose started a login. It carries a name, a url with an enabled
 * switch, and flags for forcing login and showing a dialog. Instances come only from create, since
 * the constructor is private.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.model;

import android.text.TextUtils;

/**
 * 登录的目的，表示登录动作由哪个业务目的触发的
 */
public class LoginTarget {


    private LoginTarget() {

    }

    public static LoginTarget create(String target) {
        return new LoginTarget().setName(target);
    }

    /**
     * 标示登录的业务登录目的
     */
    protected String name;

    public String url;

    public boolean forceLogin = false;

    public boolean showDialog = true;

    public boolean enabled = false;

    public boolean isUrlReady() {
        // The url counts as ready only when the target is enabled and the url is non-empty; the
        // enabled switch starts out false.
        return enabled && !TextUtils.isEmpty(url);
    }

    public LoginTarget setName(String target) {
        this.name = target;
        return this;
    }

    public String getName() {
        // Null or empty names read back as "unknown", so callers always get a non-empty label.
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }
}
