// Stand-in for the UC web view SDK's request record handed to an INetworkDelegate.
package com.uc.webview.export.internal.interfaces;

import java.util.Map;

public interface IRequestData {
    String getMethod();

    String getUrl();

    Map<String, String> getHeaders();
}
