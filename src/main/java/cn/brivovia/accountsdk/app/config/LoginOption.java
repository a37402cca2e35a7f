/*
 * One entry for LoginConfig's loginTypes list. It holds the core LoginType converted from an
 * AccountLoginType, the appId and appSecret given with it, and a mutable selected flag that starts
 * false.
 */
package cn.brivovia.accountsdk.app.config;

import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.accountsdk.core.model.LoginType;

public class LoginOption {
    public final LoginType loginType;
    public final String appId;
    public final String appSecret;
    public boolean selected = false;

    public LoginOption(AccountLoginType type, String appId, String appSecret) {
        this.loginType = AccountLoginType.toLoginType(type);
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
