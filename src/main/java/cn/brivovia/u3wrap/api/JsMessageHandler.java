/*
 * Callback contract that receives a web view and a URL and returns a string.
 */
package cn.brivovia.u3wrap.api;

import cn.brivovia.u3wrap.widget.NGWebView;

public interface JsMessageHandler {

    String handle(final NGWebView view, final String url);

}
