/*
 * Launches the bind-phone web flow and turns its finish broadcast into login callbacks. The
 * constructor registers BindPhonePipe so that redirects to its callback URL are handled.
 * startBindPhone registers WebFinishReceiver with the local broadcast manager, then opens
 * WebActivity on a CAS address that wraps the bind page, posting st and device info as the body.
 * The activity is given the receiver's action as its finish action. The receiver unregisters
 * itself on the first broadcast and reports onSuccess, onStart or onFailure to the LoginCallback.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.core.stat.StatReporter;
import cn.brivovia.accountsdk.library.network.device.ClientInfo2;
import cn.brivovia.accountsdk.webview.redirectbridge.RedirectBridge;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class BindPhoneViewController {

    private static final String BIND_MOBILE_TEST_URL = "https://id5.test.account.example/next/mobile/bindMobile?client_id=APP_ID&display=mobile&browser_type=html5&redirect_uri=mikase.ackerman&callback_result_type=1";
    private static final String CAS_TEST_URL = "https://api5.test.account.example/cas/?client_id=APP_ID&display=mobile&target_client_id=4&target_redirect_uri=REDIRECT_URL";

    private static final String BIND_MOBILE_URL = "https://id.account.example/next/mobile/bindMobile?client_id=APP_ID&display=mobile&browser_type=html5&redirect_uri=mikase.ackerman&callback_result_type=1";
    private static final String CAS_URL = "https://api.account.example/cas/?client_id=APP_ID&display=mobile&target_client_id=4&target_redirect_uri=REDIRECT_URL";

    /**
     * These placeholders in the URL templates are swapped by String.replace in buildBindUrl.
     */
    private static final String KEY_APP_ID2 = "APP_ID";
    private static final String KEY_REDIRECT_URL = "REDIRECT_URL";
    private static final String REDIRECT_URI = "mikase.ackerman";
    final LoginParams loginParams;
    /**
     * There is one receiver per controller, and each startBindPhone call registers this same
     * instance again.
     */
    final WebFinishReceiver receiver;

    public BindPhoneViewController(LoginParams loginParams, LoginCallback loginCallback) {
        this.loginParams = loginParams;
        receiver = new WebFinishReceiver(loginParams, loginCallback);
        // 注册 Pipe
        RedirectBridge.register(BindPhonePipe.BUSINESS_ID, BindPhonePipe.class);
    }

    public void startBindPhone(String appId, String authCode, String st) {

        Bundle extras = new Bundle();
        // The receiver is registered before the activity starts, so the finish broadcast cannot
        // arrive with no receiver listening.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext())
            .registerReceiver(receiver, receiver.getIntentFilter());

        Intent intent = new Intent(AppContextHolder.getContext(), WebActivity.class);
        intent.putExtras(extras);
        intent.putExtra("_url", buildBindUrl(appId, authCode));
        intent.putExtra("_method", "_method_post_load");
        // client_info comes back already URL-encoded, while st is inserted as given; the bytes use
        // the platform default charset.
        intent.putExtra("_post_load_data", ("st=" + st + "&client_info=" + buildClientInfo()).getBytes());
        // This is the same action the receiver filters on, "WebFinishAction_" plus the app key,
        // which is how the finish reaches it.
        intent.putExtra("finish_action", receiver.getIntentFilter().getAction(0));
        intent.putExtra("close_by_back_key", true);
        intent.putExtra("show_top_bar", true);
        intent.putExtra("cancelable", loginParams.isForceLogin());
        intent.putExtra("view_title", loginParams.getTitle());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            AppContextHolder.getContext().startActivity(intent);
            StatReporter.reportAccountClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 绑定手机页面
    private String buildBindUrl(String appId, String authCode) {
        // The nesting has three levels: the pipe callback URL is encoded into redirect_uri of the
        // bind page, and that whole bind URL is encoded again into target_redirect_uri of the CAS
        // URL, so the callback ends up encoded twice.
        String callbackUrl = BindPhonePipe.getBindPhoneUrl(authCode);

        String bindMobileUrl;
        bindMobileUrl = BIND_MOBILE_URL.replace(KEY_APP_ID2, appId).replace(REDIRECT_URI, urlEncode(callbackUrl));

        String casBindMobileUrl;
        // APP_ID is replaced before the encoded bind URL is inserted, so the inserted text is
        // never scanned for placeholders.
        casBindMobileUrl = CAS_URL.replace(KEY_APP_ID2, appId)
            .replace(KEY_REDIRECT_URL, urlEncode(bindMobileUrl));

        return casBindMobileUrl;

    }

    private String buildClientInfo() {

        // Any failure, such as a missing JSON key, leaves this empty, so the encoded empty string
        // is returned.
        String s = "";
        try {
            StringBuilder sb = new StringBuilder();
            String r = ClientInfo2.getInstance().refresh().toString();
            JSONObject jsonObject = new JSONObject(r);
            // Each pair takes the form key:value followed by a backtick, with the value encoded
            // first. For model "Pixel 3" the pair is machine:Pixel+3`, and the final encoding of
            // the whole string turns it into machine%3APixel%2B3%60.
            appendParam(sb, "imei", jsonObject.getString("imei"));
            appendParam(sb, "imsi", jsonObject.getString("imsi"));
            appendParam(sb, "mac", jsonObject.getString("mac"));
            appendParam(sb, "utdid", jsonObject.getString("utdid"));
            appendParam(sb, "machine", jsonObject.getString("model"));
            appendParam(sb, "app_name", jsonObject.getString("pkg"));
            appendParam(sb, "version", jsonObject.getString("pve"));
            appendParam(sb, "os", "Android");
            s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlEncode(s);
    }

    private void appendParam(StringBuilder sb, String key, String value) {
        sb.append(key);
        sb.append(":");
        sb.append(urlEncode(value));
        sb.append("`");
    }

    private String urlEncode(String str) {
        // null passes through unchanged, and if encoding throws, the raw input is returned
        // instead.
        if (str == null) {
            return str;
        }
        String result = null;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result == null ? str : result;
    }

    public class WebFinishReceiver extends BroadcastReceiver {
        private final LoginParams callback;
        private final LoginCallback listener;
        private IntentFilter filter;

        public WebFinishReceiver(LoginParams callback, LoginCallback listener) {
            this.callback = callback;
            this.listener = listener;
        }

        /**
         * The filter is built on the first call and cached, so the Intent extra and the
         * registration use the same one.
         */
        public IntentFilter getIntentFilter() {
            if (filter == null) {
                String action = "WebFinishAction_" + callback.getAppKey();
                filter = new IntentFilter(action);
            }

            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Unregistering first means only one broadcast is handled per startBindPhone call.
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(this);
            String result = intent.getStringExtra("exit_params");
            // exit_params is the result string handed to parseResult; when it is absent, the flow
            // reports onSuccess and records false in the stat.
            if (result == null) {
                listener.onSuccess(callback);
                StatReporter.reportAccountToggle(false);
                return;
            }
            // This is true only when exit_params parses as JSON with an authCode key; for "{}" it
            // is false, and onFailure gets code -9999.
            boolean isBindSuccess = BindPhonePipe.parseResult(result);
            // A successful bind calls onStart while a failure calls onFailure; the stat records
            // the bind outcome either way.
            if (isBindSuccess) {
                // 绑定成功
                listener.onStart(callback);
            } else {
                // 绑定失败
                listener.onFailure(callback, -9999, "");
            }
            StatReporter.reportAccountToggle(isBindSuccess);
        }
    }
}
