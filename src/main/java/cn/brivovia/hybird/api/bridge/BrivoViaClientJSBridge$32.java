/*
 * Handles a result bundle that carries a success flag and a remaining contribute count. On success
 * it closes the loading dialog and forwards the count, together with every value captured at
 * construction, to BrivoViaClientJSBridge.access$7000. On failure it closes the dialog and shows a
 * toast that depends on connectivity. The captured activity, ids, amounts, tab, key and recycle
 * values are used only to be forwarded.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

final class BrivoViaClientJSBridge$32 extends IResultListener {
    final Activity val$activity;
    final BrowserTab val$webView;
    final int val$consumePrice;
    final String val$key;
    final LoadingDialog val$spinningDialog;
    final String val$sceneId;
    final int val$gameId;
    final int val$surplusAmount;
    final long val$recycleTime;
    final int val$recycleDiscount;

    /**
     * Argument order differs from field order: dialog, activity, scene id, game id, consume price,
     * surplus amount, tab, key, recycle time, then recycle discount.
     */
    BrivoViaClientJSBridge$32(final LoadingDialog loadingDialog, final Activity activity, final String str, final int i, final int i2, final int i3, final BrowserTab browserTab, final String str2, final long j, final int i4) {
        super();
        this.val$spinningDialog = loadingDialog;
        this.val$activity = activity;
        this.val$sceneId = str;
        this.val$gameId = i;
        this.val$consumePrice = i2;
        this.val$surplusAmount = i3;
        this.val$webView = browserTab;
        this.val$key = str2;
        this.val$recycleTime = j;
        this.val$recycleDiscount = i4;
    }

    @Override
    public final void onResult(Bundle bundle) {
        int remainContribute;
        // A missing "result" key reads as false and goes to the failure branch.
        if (bundle.getBoolean("result")) {
            remainContribute = bundle.getInt("remain_contribute");
            // Both branches dismiss the dialog; the success branch does it before forwarding.
            KeyboardUtils.dismiss(this.val$spinningDialog);
            BrivoViaClientJSBridge.access$7000(remainContribute, this.val$activity, this.val$sceneId, this.val$gameId, this.val$consumePrice, this.val$surplusAmount, this.val$webView, this.val$key, this.val$recycleTime, this.val$recycleDiscount);
            return;
        }
        KeyboardUtils.dismiss(this.val$spinningDialog);
        // With no connection the network-failure string is shown. Any other failure, including one
        // with a working network, shows the group-creation failure string.
        if (NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            DensityUtil.showToastMessage(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.fail_create_group));
        }
    }
}
