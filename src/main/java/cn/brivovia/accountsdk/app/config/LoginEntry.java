/*
 * Pairs a login type with a tag and label, plus a mutable selected flag.
 */
package cn.brivovia.accountsdk.app.config;

import cn.brivovia.accountsdk.core.model.LoginType;

/**
 * 登录入口配置封装
 */
public final class LoginEntry {

    public boolean selected = false;
    public final LoginType profile;
    public final String tag;
    public final String label;

    public LoginEntry(cn.brivovia.accountsdk.app.api.LoginType type,
            String mode, String info) {
        // The API-level type is converted to the core model type through toModel.
        this.profile = cn.brivovia.accountsdk.app.api.LoginType.toModel(type);
        this.tag = mode;
        this.label = info;
    }

}
