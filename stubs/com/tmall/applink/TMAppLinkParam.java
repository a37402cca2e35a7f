// Stand-in for the shop app-link SDK's set-up record (app key, secret, channel).
package com.tmall.applink;

public class TMAppLinkParam {
    public final String appKey;
    public final String appSecret;
    public final String channel;

    public TMAppLinkParam(String appKey, String appSecret, String channel) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.channel = channel;
    }
}
