/*
 * Returns a scene id to the page. If no bundle came back and the network is unavailable, it shows
 * only a network-failure toast and sends no callback. Otherwise it calls back with success and the
 * stored scene id as the payload.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class SceneIdResultListener extends IResultListener {
    final BrowserTab webView;
    final String callbackId;
    final String sceneId;

    SceneIdResultListener(final BrowserTab browserTab, final String callbackId, final String sceneId) {
        super();
        this.webView = browserTab;
        this.callbackId = callbackId;
        this.sceneId = sceneId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The toast needs both conditions; a null bundle with a working network still reports
        // success, and the bundle's contents are never read.
        if (bundle == null && NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            BrivoViaClientJSBridge.callbackJS(this.webView, this.callbackId, true, "", this.sceneId);
        }
    }
}
