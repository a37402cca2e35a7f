package cn.brivovia.u3wrap.widget;

import android.view.View;

/**
 * Click listener that reloads the web view when it has no checker or its checker is not ready;
 * when the checker reports ready, a click does nothing.
 */
final class ReloadClickListener implements View.OnClickListener {
    final NGWebView webView;

    ReloadClickListener(NGWebView nGWebView) {
        this.webView = nGWebView;
    }

    @Override
    public final void onClick(View v) {
        if (this.webView.checker == null || !this.webView.checker.isReady()) {
            this.webView.reload();
        }
    }
}
