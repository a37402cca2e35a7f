package com.ut.mini.core.sign;

/**
 * Authentication through the security component, with the app key it was made with.
 */
public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

    private final String appkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        this.appkey = appkey;
    }

    @Override
    public String getAppkey() {
        return appkey;
    }
}
