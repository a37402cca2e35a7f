/*
 * Implements the core's network delegate to log each request's method and URL and each response's
 * status and URL under the "http" tag, returning the same objects unchanged.
 */
package cn.brivovia.u3wrap.core;

import cn.brivovia.u3wrap.log.H5Log;

import com.uc.webview.export.internal.interfaces.INetworkDelegate;
import com.uc.webview.export.internal.interfaces.IRequestData;
import com.uc.webview.export.internal.interfaces.IResponseData;

/**
 * 网络委托
 *
 * @see INetworkDelegate
 */
final class NetworkDelegate implements INetworkDelegate {

    final UCCoreWrap manager;

    NetworkDelegate(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final IRequestData onSendRequest(IRequestData request) {
        // Logging is skipped until H5Log is ready; the request is passed on either way, so the
        // delegate does not alter traffic.
        if (H5Log.isReady()) {
            H5Log.warn("http", "[Request][" + request.getMethod() + "](" + request.getUrl() + ")");
        }
        return request;
    }

    @Override
    public final IResponseData onReceiveResponse(IResponseData response) {
        if (H5Log.isReady()) {
            H5Log.warn("http", "[Response][" + response.getStatus() + "](" + response.getUrl() + ")");
        }
        return response;
    }
}
