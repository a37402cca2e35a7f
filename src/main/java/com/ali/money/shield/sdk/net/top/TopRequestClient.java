/*
 * Adapts the generic client interface to the library-file query, supplying the stored app secret,
 * md5 signing and the configured environment type.
 */
package com.ali.money.shield.sdk.net.top;

import com.ali.money.shield.sdk.config.Config;

import java.util.Map;

public class TopRequestClient implements IMssdkClient {

    @Override
    public String syncRequest(Map<String, String> params) throws MssdkNetworkException {
        String responseStr = null;
        // A null map returns null without any network call.
        if (params != null) {
            responseStr = TopApiHttpClient.queryClientLibFile(params,
                MssdkClientManager.getInstance().getAppSecret(), "md5", Config
                    .getDataProvider().getEnvType());
        }
        return responseStr;
    }
}
