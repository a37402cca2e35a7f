// Stand-in for the UC web view SDK's network delegate: sees each request and response of the kernel.
package com.uc.webview.export.internal.interfaces;

public interface INetworkDelegate {
    IRequestData onSendRequest(IRequestData request);

    IResponseData onReceiveResponse(IResponseData response);
}
