// Stand-in for the Weibo SDK's access token (uid, token, expiry time in ms).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String token, String expiresInSeconds) {
        this.token = token;
        setExpiresIn(expiresInSeconds);
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken(values.getString("access_token", ""), values.getString("expires_in"));
        t.uid = values.getString("uid", "");
        t.refreshToken = values.getString("refresh_token", "");
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public long getExpiresTime() { return expiresTime; }
    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }

    public void setExpiresIn(String expiresInSeconds) {
        if (!TextUtils.isEmpty(expiresInSeconds) && !"0".equals(expiresInSeconds)) {
            try {
                expiresTime = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
