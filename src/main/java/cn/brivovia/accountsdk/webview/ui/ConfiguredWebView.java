/*
 * Sets up a WebView once, in its constructor. It turns on JavaScript and DOM and database storage,
 * turns off zoom and form and password saving, picks a cache mode from current connectivity, and
 * tags the user agent with the SDK version. Focus is requested later by a posted task. It also
 * acts as the sink for JavaScript-side results, passing each one to listener.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.iface.JsonCallback;
import cn.brivovia.accountsdk.base.util.WifiUtil;

import org.json.JSONObject;

/**
 * 在这个webview中，将webview的基本属性初始化到满足要求
 */
final class ConfiguredWebView extends WebView implements WebViewCallback {

    /**
     * 最终接收数据的其实是这个listener
     */
    JsonCallback listener;

    public ConfiguredWebView(Context context) {
        super(context);

        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8"); //设置此参数，防止乱码
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        settings.setNeedInitialFocus(true);//设置页面加载完毕是否可以获取焦点 默认获取焦点
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);//不显示缩放按钮
        settings.setSupportZoom(false);//不支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptEnabled(true);//设置可以支持javascript

        // Connectivity is checked only once, at construction, so a later connection change does
        // not switch the mode. When offline, cached pages are used even if stale.
        if (WifiUtil.isNetworkConnected()) {
            //设置缓存模式  网络正常就使用默认
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //网络不正常就使用缓存，不管是否过期
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);//开启Dom Storage
        settings.setDatabaseEnabled(true);//开启Database Storage

        // setMixedContentMode exists from API 21; the catch also covers devices that fail on the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (Throwable ignore) {
            }
        }

        // Example: a default agent "X" becomes "X accountsdk/" followed by the SDK version.
        String userAgent = getSettings().getUserAgentString() + " accountsdk/" + DebugSwitch.getSdkVersion();
        getSettings().setUserAgentString(userAgent);

        // This setter exists from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable ignore) {
            }
        }

        try {
            // Removes these names from the JavaScript bridge so page scripts cannot call objects
            // registered under them; any failure is ignored.
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception ignore) {
        }

        // Zero asks for the default initial scale.
        setInitialScale(0);//设置缩放等级
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setLongClickable(false); //去掉长按弹出粘贴，复制框

        // Posting defers the focus calls until the view's message queue runs them, after
        // construction has finished.
        post(new FocusTask(this));
    }

    @Override
    public final void onResult(JSONObject params) {
        if (listener != null) {
            listener.onResult(params);
        }
    }
}
