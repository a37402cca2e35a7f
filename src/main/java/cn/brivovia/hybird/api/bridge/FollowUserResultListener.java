/*
 * Reports the outcome of a follow-user request to the page. Success comes from the bundle's result
 * flag. The payload carries the target user id from the request JSON and, when a FollowUserResult
 * is present, its follow status and code.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowUserResultListener extends IResultListener {
    final String callbackId;
    final WebView webView;
    final JSONObject jsonObject;

    FollowUserResultListener(final JSONObject jsonObject, final WebView webView, final String callbackId) {
        super();
        this.jsonObject = jsonObject;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        boolean isSuccess = bundle.getBoolean("result");
        FollowUserResult result = (FollowUserResult) bundle.getParcelable("key_bundle_relationship_result");
        JSONObject obj = new JSONObject();
        try {
            // optLong returns 0 when targetUcid is missing or not numeric, so the payload always
            // has a ucid field.
            obj.put("ucid", this.jsonObject.optLong("targetUcid"));
            if (result != null) {
                obj.put("status", result.getFollowStatus());
                obj.put("statusCode", result.code);
            }
        } catch (JSONException e) {
        } finally {
            // The callback sits in finally, so it is sent even if a put throws. The message is the
            // result's msg, or empty when no result was parcelled.
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, isSuccess, result == null ? "" : result.msg, obj);
        }
    }
}
