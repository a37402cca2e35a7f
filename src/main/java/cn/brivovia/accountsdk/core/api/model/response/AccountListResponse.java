/*
 * Response model for the device account history call: a list of AccountItem entries, each one
 * account with its uid, names, login method, avatar, package, app and last time.
 */
package cn.brivovia.accountsdk.core.api.model.response;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;

import java.util.List;

public class AccountListResponse {

    /**
     * May be null or empty; queryAccountHistory checks both before normalizing each item.
     */
    @Expose
    @SerializedName("list")
    public List<AccountItem> list;

    /**
     * Fields are public and mutable because AccountRequester rewrites loginMethod in place after
     * parsing.
     */
    public static final class AccountItem {
        /**
         * 帐号ID
         */
        @Expose
        @SerializedName("uid")
        public long uid;
        /**
         * 登录名
         */
        @Expose
        @SerializedName("loginName")
        public String loginName;
        /**
         * 登录方式
         */
        @Expose
        @SerializedName("loginMethod")
        public String loginMethod;
        /**
         * 展示名
         */
        @Expose
        @SerializedName("showName")
        public String showName;
        /**
         * 头像
         */
        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;
        /**
         * 在哪个包名登录过
         */
        @Expose
        @SerializedName("pkgName")
        public String pkgName;
        /**
         * 在哪个应用登录过
         */
        @Expose
        @SerializedName("appName")
        public String appName;
        /**
         * 上次登录的时间
         */
        @Expose
        @SerializedName("lastTime")
        public long lastTime;
    }

}
