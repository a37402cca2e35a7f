/*
 * ReadyChecker that reports ready exactly when the ResourceUnpacker singleton's unpacked flag is
 * set.
 */
package cn.brivovia.u3wrap.widget;

import cn.brivovia.u3wrap.web.ResourceUnpacker;

final class ReadyCheck implements NGWebView.ReadyChecker {
    final NGWebView webView;

    ReadyCheck(NGWebView nGWebView) {
        this.webView = nGWebView;
    }

    @Override
    public final boolean isReady() {
        return ResourceUnpacker.getInstance().unpacked;
    }
}
