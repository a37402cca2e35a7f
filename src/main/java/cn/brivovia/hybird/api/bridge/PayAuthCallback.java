/*
 * Handles the result of the re-authentication that PayResultHandlerTask starts after
 * sid_verify_failed. On success it restarts the payment with the same stored request values. On
 * failure or cancel it answers the page with success false and an empty JSON object.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.browser.BrowserTab;

import org.json.JSONObject;

/**
 * Pay auth callback.
 */
final class PayAuthCallback implements AccountCallback {

    final PayResultHandlerTask parent;

    PayAuthCallback(PayResultHandlerTask task) {
        parent = task;
    }

    @Override
    public void onSuccess() {
       // All eleven values come from the same outer object the first attempt used, so the retried
       // payment matches the original request.
       BrivoViaClientJSBridge.startPay(parent.outer.val$webView, parent.outer.val$callbackId, parent.outer.val$type,
               parent.outer.val$productName, parent.outer.val$sceneId, parent.outer.val$buyDetail,
               parent.outer.val$payAmount, parent.outer.val$attachInfo, parent.outer.val$notifyUri,
               parent.outer.val$orderId, parent.outer.val$buyPreferential);
    }

    @Override
    public void onFailure(String message) {
        // Failure and cancel are answered the same way, and the message string is not passed on.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) parent.outer.val$webView, parent.outer.val$callbackId,
                false, "", new JSONObject());
    }

    @Override
    public void onCancel() {
        BrivoViaClientJSBridge.callbackJS((BrowserTab) parent.outer.val$webView, parent.outer.val$callbackId,
                false, "", new JSONObject());
    }
}
