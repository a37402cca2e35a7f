/*
 * Answers messages from a page's script by passing the web view and the raw message to
 * JSBridgeDispatcher.handleJsCall and returning its reply; WebViewAdapter.getBridge creates a new
 * one per call.
 */
package cn.brivovia.library.adapter;

import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.u3wrap.api.JsMessageHandler;
import cn.brivovia.u3wrap.widget.NGWebView;

final class WebBridgeAdapter implements JsMessageHandler {
    final WebViewAdapter owner;

    WebBridgeAdapter(WebViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final String handle(NGWebView webView, String message) {
        return JSBridgeDispatcher.handleJsCall(webView, message);
    }
}
