/*
 * Turns a picture-album selection into callback data. BrivoViaClientJSBridge.access$4600 converts
 * the selected pictures into a JSON array, which is sent back with success using the request JSON
 * object rather than a bare callback id.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class BrivoViaClientJSBridge$37 extends IResultListener {
    final JSONObject val$jsonObj;
    final WebView val$webView;

    BrivoViaClientJSBridge$37(final WebView webView, final JSONObject jSONObject) {
        super();
        this.val$webView = webView;
        this.val$jsonObj = jSONObject;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A null bundle sends no callback at all, so the page's request gets no answer.
        if (bundle != null) {
            ArrayList pictures = bundle.getParcelableArrayList("select_album_pictures");
            JSONArray fileItems = BrivoViaClientJSBridge.access$4600(this.val$webView, pictures);
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$jsonObj, true, "", fileItems);
        }
    }
}
