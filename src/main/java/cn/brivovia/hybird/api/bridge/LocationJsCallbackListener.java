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
final class LocationJsCallbackListener extends IResultListener {
    final JSONObject jsonParams;
    final WebView webView;
    final JSONObject jsonObject;

    LocationJsCallbackListener(final WebView webView, final JSONObject jsonParams, final JSONObject jsonObject) {
        super();
        this.webView = webView;
        this.jsonParams = jsonParams;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void onResult(Bundle bundle) {
        NGLocationInfo locationInfo = (NGLocationInfo) bundle.getParcelable("location_info");
        // No location means failure with null data.
        if (locationInfo == null) {
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.jsonParams, false, "", null);
        } else {
            try {
                this.jsonObject.put("latitude", locationInfo.latitude);
                this.jsonObject.put("longitude", locationInfo.longitude);
                this.jsonObject.put("province", locationInfo.province);
                this.jsonObject.put("city_name", locationInfo.cityName);
                this.jsonObject.put("district", locationInfo.district);
                // The success callback sits inside try, so a put failure reports failure instead
                // of partial data.
                BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.jsonParams, true, "", this.jsonObject);
            } catch (JSONException e) {
                BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.jsonParams, false, "", null);
            }
        }
    }
}
