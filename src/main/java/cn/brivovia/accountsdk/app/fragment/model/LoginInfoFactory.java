/*
 * Builds a LoginInfo from a login type, an access token and an open id. The token and id are
 * stored through the extra setters.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;

public final class LoginInfoFactory {

    /**
     * Each call makes a fresh instance, and null token or id values reach the setters as they are.
     */
    public static LoginInfo createLoginInfo(LoginType loginType, String accessToken, String openId) {
        LoginInfo info = new LoginInfo();
        info.loginType = loginType;
        info.setExtraToken(accessToken);
        info.setExtraOpenId(openId);
        return info;
    }
}
