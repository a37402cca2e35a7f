/*
 * Handles an authorization result for a page. If the bundle has no user id, it calls back at once
 * with failure, an empty id and the error code. Otherwise it passes the user id and the same JSON
 * object to AlipayAuthEncryptTask on a background thread. That task holds this listener, so it can
 * read the captured web view, callback id and key.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class BrivoViaClientJSBridge$1 extends IResultListener {
    final WebView val$webview;
    final String val$callbackId;
    final String val$key;

    BrivoViaClientJSBridge$1(final WebView webView, final String str, final String str2) {
        super();
        this.val$webview = webView;
        this.val$callbackId = str;
        this.val$key = str2;
    }

    @Override
    public final void onResult(Bundle args) {
        // The auth code is read, but its value is not kept.
        args.getString("bundle_key_auth_alipay_result_auth_code");
        String userId = args.getString("bundle_key_auth_alipay_result_user_id");
        String errorCode = args.getString("bundle_key_auth_alipay_result_error");
        JSONObject jsonObj = new JSONObject();
        // TextUtils.isEmpty treats null and "" alike, so a missing user id key also takes the
        // failure path.
        if (TextUtils.isEmpty(userId)) {
            try {
                jsonObj.put("alipayUserId", "");
                jsonObj.put("errorCode", errorCode);
            } catch (JSONException e) {
                // A put failure is only logged; the callback below still runs with whatever fields
                // were already set.
                StatLogger.logError(e);
            } BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webview, this.val$callbackId, false, "", jsonObj);
        } else {
            TaskExecutor.execute(new AlipayAuthEncryptTask(this, ThreadType.OTHER, userId, jsonObj));
        }
    }
}
