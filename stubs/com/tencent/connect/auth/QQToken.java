// Stand-in for the QQ open SDK's token record (app id, open id, access token, expiry).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String token, long expiresAt) { this.accessToken = token; this.expiresAt = expiresAt; }
    public long getExpiresAt() { return expiresAt; }

    public boolean isSessionValid() {
        return accessToken != null && expiresAt > System.currentTimeMillis();
    }
}
