/*
 * Builds the callback URL that the bind-phone web page redirects to, and handles that redirect
 * when it comes back. The controller puts getBindPhoneUrl into the bind page address and registers
 * this class under BUSINESS_ID. When execute sees the onSuccess action, it passes the authCode
 * query value to the web callback as JSON. parseResult later checks the result JSON for that key.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.accountsdk.webview.redirectbridge.RedirectHandler;
import cn.brivovia.accountsdk.webview.ui.WebViewCallback;

/**
 * 绑定手机回调 Pipe
 */
public class BindPhonePipe implements RedirectHandler {

    public static final String TAG = "RedirectBridge-";
    public static final String ON_SUCCESS = "onSuccess";

    public static final String BUSINESS_ID = "BindPhone";
    private static final String KEY_AUTH_CODE = "authCode";
    public static final String AUTH_CODE = "authCode";

    /**
     * 绑定成功后调用的 Url
     */
    public static String getBindPhoneUrl(String token) {

        Uri url = Uri.parse("http://mikasa.ackerman");

        Uri.Builder uri = new Uri.Builder().scheme(url.getScheme())
            .encodedAuthority(url.getAuthority())
            .appendPath(BUSINESS_ID)
            .appendPath(ON_SUCCESS)
            .appendQueryParameter(KEY_AUTH_CODE, token);


        return uri.toString();
    }

    public static boolean parseResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when the key is missing, so malformed JSON and JSON without
            // authCode both return false.
            String token = jsonObject.getString(AUTH_CODE);
            return token != null;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean execute(String action, Map<String, String> params, WebViewCallback webResultCallback) {

        // 绑定成功的 Url，WebView 拦截这个 Url，转为执行 onBindSuss()
        if (ON_SUCCESS.equalsIgnoreCase(action)) {
            onBindSuss(params, webResultCallback);
            return true;
        } else {
            return false;
        }
    }

    private void onBindSuss(Map<String, String> params, WebViewCallback resultCallback) {

        String token = params.get(KEY_AUTH_CODE);
        // Without a callback, nothing is delivered.
        if (resultCallback != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                // An empty or missing authCode still reaches the callback, as an empty JSON
                // object.
                if (!TextUtils.isEmpty(token)) {
                    jsonObject.put(KEY_AUTH_CODE, token);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultCallback.onResult(jsonObject);
        }
    }

}
