/*
 * Answers the page straight from the captcha dialog, with no server request. Confirm sends success
 * with the key and code, and cancel sends failure with no data.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.view.widget.VerifyCodeDialog;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * WebView page dialog operation callback.
 */
final class CaptchaWebViewCallback implements VerifyCodeDialog.VerifyCodeDialogListener {

    /**
     * Both callbacks cast this to BrowserTab, so it must be one.
     */
    final WebView webView;

    final String callbackId;

    CaptchaWebViewCallback(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void onConfirm(String captchaKey, String captchaCode) {
        // For example, key "k1" and code "abcd" give {"captcha":"abcd","captchaKey":"k1"} with
        // success true.
        final JSONObject object = new JSONObject();
        DensityUtil.putValue(object, "captcha", captchaCode);
        DensityUtil.putValue(object, "captchaKey", captchaKey);

        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, true, "", object);
    }

    @Override
    public void onCancel() {
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callbackId, false, "", null);
    }
}
