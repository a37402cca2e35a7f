// Stand-in for the cloud VOD SDK's request helpers: a one-time nonce and a region's endpoint.
package com.aliyun.auth.common;

import java.util.UUID;

public class AuthUtils {
    public static String generateNonce() {
        return UUID.randomUUID().toString();
    }

    /** The endpoint of a region, for example cn-shanghai gives https://vod.cn-shanghai.aliyuncs.com/. */
    public static String getEndpointUrl(String region) {
        return "https://vod." + (region == null || region.isEmpty() ? "cn-shanghai" : region) + ".aliyuncs.com/";
    }
}
