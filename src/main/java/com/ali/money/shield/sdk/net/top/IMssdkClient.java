package com.ali.money.shield.sdk.net.top;

import java.util.Map;

/**
 * A client of the TOP gateway: sends the parameters and returns the answer body.
 */
public interface IMssdkClient {

    String syncRequest(Map<String, String> params) throws MssdkNetworkException;
}
