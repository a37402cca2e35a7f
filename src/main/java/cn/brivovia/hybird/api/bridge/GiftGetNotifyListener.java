/*
 * Forwards a gift notification to the page as a "gift_get_notify" event through
 * JSBridgeDispatcher, passing the bundle's "result" string unchanged; a null bundle sends nothing.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

final class GiftGetNotifyListener extends IResultListener {
    final WebView webView;

    GiftGetNotifyListener(final WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle != null) {
            JSBridgeDispatcher.sendEvent((BrowserTab) this.webView, "gift_get_notify", bundle.getString("result"));
        }
    }
}
