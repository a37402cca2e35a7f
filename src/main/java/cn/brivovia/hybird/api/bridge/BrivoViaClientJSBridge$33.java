package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * Returns the scene id to the page as a success value.
 */
final class BrivoViaClientJSBridge$33 extends IResultListener {
    final BrowserTab val$webView;
    final String val$key;
    final String val$sceneId;

    BrivoViaClientJSBridge$33(final BrowserTab browserTab, final String str, final String str2) {
        super();
        this.val$webView = browserTab;
        this.val$key = str;
        this.val$sceneId = str2;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // Only a null bundle while offline is treated as failure, and then the page gets no
        // callback; every other case reports success, even with a null bundle online.
        if (bundle == null && NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            BrivoViaClientJSBridge.callbackJS(this.val$webView, this.val$key, true, "", this.val$sceneId);
        }
    }
}
