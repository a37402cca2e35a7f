/*
 * Handles the server reply to the captcha check that CaptchaVerifyCallback.onConfirm starts. Both
 * outcomes first close the loading dialog that call opened. On a finished request it either asks
 * the host to refresh the captcha or tells the page it succeeded and closes the captcha. On an
 * error it only shows a toast, and the page callback gets no answer.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

/**
 * Verify code request listener.
 */
final class CaptchaRequestListener implements RequestManager.RequestListener2 {

    /**
     * Gives the tab and callbackId used to answer the page on success.
     */
    final CaptchaVerifyCallback callback;

    final LoadingDialog dialog;

    CaptchaRequestListener(CaptchaVerifyCallback callback, LoadingDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Dismissed before anything else, so the spinner goes away whatever the reply holds.
        KeyboardUtils.dismissDialog(dialog);

        // A reply that carries captchaKey is treated as needing a new captcha, and the key is
        // copied into a fresh Bundle for base_biz_verify_code_refresh. Any other reply, including
        // a null bundle, counts as success.
        if (bundle != null && bundle.containsKey("captchaKey")) {
            final Bundle data = new Bundle();
            data.putString("captchaKey", bundle.getString("captchaKey"));
            GenericFramework.getInstance().getHost().dispatch(BizMessage.create("base_biz_verify_code_refresh", data));
        } else {
            BrivoViaClientJSBridge.callbackJS(callback.tab, callback.callbackId, true, "", true);
            GenericFramework.getInstance().getHost().dispatch(BizMessage.create("base_biz_verify_code_close"));
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorCode, int baseErrorCode, String msg) {
        KeyboardUtils.dismissDialog(dialog);

        // With no network a fixed string resource is shown; otherwise the server's msg is shown as
        // is.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.app()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            DensityUtil.showToast(msg);
        }
    }
}
