/*
 * Holds recently used accounts bound from the JSON key "list". convertLoginMethods must be called
 * after the list is filled, because it rewrites each item's loginMethod in place into the
 * client-side form that LoginType produces.
 */
package cn.brivovia.accountsdk.core.login.model;

import cn.brivovia.accountsdk.base.iface.LoginConstants;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.core.model.LoginType;

import java.util.List;

/**
 * 最近登录过的帐号列表
 */
public class LoginAccountList implements LoginConstants {

    /**
     * This stays null until a "list" value is bound, so getAccounts can return null.
     */
    @Expose
    @SerializedName("list")
    private List<LoginAccountItem> accounts;

    /**
     * Returns the live list, so callers see any conversion done by convertLoginMethods.
     */
    public List<LoginAccountItem> getAccounts() {
        return accounts;
    }

    /**
     * Nothing happens when CollectionUtil reports the list empty. Each call passes every item's
     * current loginMethod through the mapping again, including values an earlier call already
     * converted.
     */
    public void convertLoginMethods() {
        if (!CollectionUtil.isEmpty(accounts)) {
            for (LoginAccountItem item : accounts) {
                item.loginMethod = LoginType.transferLoginMethodForClient(item.loginMethod);
            }
        }
    }

    /**
     * One account entry. Each field is bound from the key named in its annotation, and a field
     * keeps its Java default (0 or null) when no value is bound.
     */
    public static class LoginAccountItem {

        @Expose
        @SerializedName("uid")
        public long uid;

        @Expose
        @SerializedName("loginName")
        public String loginName;

        @Expose
        @SerializedName("loginMethod")
        public String loginMethod;

        @Expose
        @SerializedName("showName")
        public String showName;

        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;

        @Expose
        @SerializedName("pkgName")
        public String pkgName;

        @Expose
        @SerializedName("appName")
        public String appName;

        @Expose
        @SerializedName("lastTime")
        public long lastTime;

    }

}
