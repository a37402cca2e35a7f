package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.location.model.NGLocationInfo;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the caller's JSON with location fields and returns it; the callback is taken from
 * jsonParams.
 */
final class BrivoViaClientJSBridge$40 extends IResultListener {
    final JSONObject val$jsonParams;
    final WebView val$webView;
    final JSONObject val$jsonObject;

    BrivoViaClientJSBridge$40(final WebView webView, final JSONObject jSONObject, final JSONObject jSONObject2) {
        super();
        this.val$webView = webView;
        this.val$jsonParams = jSONObject;
        this.val$jsonObject = jSONObject2;
    }

    @Override
    public final void onResult(Bundle bundle) {
        NGLocationInfo locationInfo = (NGLocationInfo) bundle.getParcelable("location_info");
        // No location means failure with null data.
        if (locationInfo == null) {
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$jsonParams, false, "", null);
        } else {
            try {
                this.val$jsonObject.put("latitude", locationInfo.latitude);
                this.val$jsonObject.put("longitude", locationInfo.longitude);
                this.val$jsonObject.put("province", locationInfo.province);
                this.val$jsonObject.put("city_name", locationInfo.cityName);
                this.val$jsonObject.put("district", locationInfo.district);
                // The success callback sits inside try, so a put failure reports failure instead
                // of partial data.
                BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$jsonParams, true, "", this.val$jsonObject);
            } catch (JSONException e) {
                BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$jsonParams, false, "", null);
            }
        }
    }
}
