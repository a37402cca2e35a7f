// Stand-in for the UC web view SDK's response record handed to an INetworkDelegate.
package com.uc.webview.export.internal.interfaces;

import java.util.Map;

public interface IResponseData {
    int getStatus();

    String getUrl();

    Map<String, String> getHeaders();
}
