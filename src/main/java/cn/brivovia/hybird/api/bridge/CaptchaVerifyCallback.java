/*
 * Listens to the captcha dialog in the tab flow. On confirm it shows a loading dialog and sends
 * the key and code to the server. It hands the dialog and itself to CaptchaRequestListener, which
 * later closes the dialog and answers the page through tab and callbackId. Cancelling does
 * nothing, so the page gets no callback in that case.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.KeyboardUtils;
import cn.brivovia.modules.forum.view.widget.VerifyCodeDialog;

import elritia.wk.R;

/**
 * Verify code submit listener
 */
final class CaptchaVerifyCallback implements VerifyCodeDialog.VerifyCodeDialogListener {

    final Activity activity;

    final BrowserTab tab;

    final String callbackId;

    /**
     * The webView argument is stored as tab and later used by CaptchaRequestListener to call back
     * into the page.
     */
    CaptchaVerifyCallback(Activity activity, BrowserTab webView, String callbackId) {
        this.activity = activity;
        this.tab = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void onCancel() {
        // do not care.
    }

    @Override
    public void onConfirm(String captchaKey, String captchaCode) {
        // The dialog is created and shown before the request starts, so CaptchaRequestListener
        // always has a dialog to dismiss when the reply or error arrives.
        final LoadingDialog dialog = KeyboardUtils.showLoadingDialog(activity,
                BrivoViaClientApplication.app().getString(R.string.wait_check_post));
        KeyboardUtils.showDialog(dialog);

        NetworkRequestManager.getInstance().execute(
                ApiRequests.verifyCaptcha(captchaKey, captchaCode),
                new CaptchaRequestListener(this, dialog));
    }
}
