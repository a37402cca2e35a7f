/*
 * Handles the reply to a captcha-need check started from the JS bridge. If the reply asks for a
 * captcha, it closes the loading dialog and opens the verify code dialog with the returned key. It
 * carries the action and callbackId along so the JS caller can be answered once the code is
 * entered. If no captcha is needed, it answers the JS callback with success straight away. On a
 * request error it closes the dialog and shows a toast.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

/**
 * 校验结果回调：需要验证码时弹出验证码，否则直接回调 JS 成功
 */
final class CaptchaCheckCallback implements RequestManager.RequestListener2 {

    final Activity activity;
    final BrowserTab browserTab;
    //  h5 view 请求标志
    final String callbackId;
    final LoadingDialog loadingDialog;
    final String action;

    CaptchaCheckCallback(LoadingDialog loadingDialog, Activity activity, BrowserTab browserTab, String action, String callbackId) {
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.browserTab = browserTab;
        this.action = action;
        this.callbackId = callbackId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only a non-null reply bundle is handled, and isNeedCaptcha reads as false when the key
        // is absent.
        if (bundle != null) {
            boolean isNeedCaptcha = bundle.getBoolean("isNeedCaptcha", false);
            String captchaKey = bundle.getString("captchaKey");
            // A missing key becomes an empty string, so the verify dialog is never handed null.
            if (captchaKey == null) {
                captchaKey = "";
            }

            // The loading dialog is closed before either branch runs, so it never sits on top of
            // the verify code dialog.
            KeyboardUtils.dismissDialog(loadingDialog);
            if (isNeedCaptcha) {
                // 需要验证码,弹出验证码组件
                BrivoViaClientJSBridge.showVerifyCodeDialog(captchaKey, activity, browserTab, action, callbackId);
            } else {
                // 不需要验证码,直接通过校验
                BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, true, "", true);
            }

        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errMsg) {
        KeyboardUtils.dismissDialog(loadingDialog);
        // With no network, the fixed network-failure string is shown; otherwise the server's
        // errMsg is shown as given.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            DensityUtil.showToastMessage(errMsg);
        }
    }
}
