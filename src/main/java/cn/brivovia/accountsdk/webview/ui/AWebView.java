/*
 * Wraps a configured WebView with a loading overlay and a tap-to-retry error overlay, and relays
 * page events to one optional outside callback. A private ForwardingCallback is given to both the
 * WebViewClient and the ChromeClient. It updates overlay state, arms an 8-second timeout on each
 * page start and cancels it on finish, then forwards each event to callback. JavaScript results
 * flow from ConfiguredWebView, through its listener, into onResult here and on to the same
 * callback. Back key presses step back through page history while any remains.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;
import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.webview.client.BridgeWebViewClient;
import cn.brivovia.accountsdk.webview.client.ChromeClientAdapter;
import cn.brivovia.accountsdk.webview.client.WebViewCallbacks;
import cn.brivovia.accountsdk.webview.redirectbridge.RedirectBridge;

import java.util.List;

import org.json.JSONObject;

/**
 * 带加载界面和错误界面的WebView容器
 */
public class AWebView extends FrameLayout implements WebViewCallback {

    /**
     * These package-visible fields are read and written directly by RetryClickListener,
     * TimeoutTask and WebActivity.
     */
    ConfiguredWebView webView;
    private RedirectBridge redirectBridge;
    LoadingView2 loadingView;
    ErrorView errorView;
    /**
     * 当前url地址
     */
    String currentUrl;
    /**
     * Set true by a load error or the timeout, and reset by each new load or page start.
     */
    boolean loadFailed = false;
    private Runnable timeoutTask;
    private BridgeWebViewClient webViewClient;
    private ChromeClientAdapter chromeClient;

    /**
     * The outside receiver. It may stay null, in which case every event is dropped after local
     * handling.
     */
    private WebViewCallbacks callback;
    /**
     * 真正的回调转发出口
     */
    private WebViewCallbacks forwardingCallback;

    public AWebView(Context context) {
        super(context);
        init(context);
    }

    public AWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        webView = new ConfiguredWebView(context);
        loadingView = new LoadingView2(context);
        errorView = new ErrorView(context);

        // FrameLayout draws later children on top, so the error view covers the loading view,
        // which in turn covers the page.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        errorView.setOnClickListener(new RetryClickListener(this));

        // The forwarding callback must exist before both clients, because each takes it in its
        // constructor.
        forwardingCallback = new ForwardingCallback();
        webViewClient = new BridgeWebViewClient(forwardingCallback);
        redirectBridge = new RedirectBridge();
        webViewClient.redirectBridge = redirectBridge;

        webView.setWebViewClient(webViewClient);

        chromeClient = new ChromeClientAdapter(forwardingCallback);

        webView.setWebChromeClient(chromeClient);

        //超时处理
        timeoutTask = new TimeoutTask(this);

        //让js的回调能够沿着这个链路传递下来
        webView.listener = this;
    }

    public void setCallback(WebViewCallbacks callback) {
        this.callback = callback;
    }

    /**
     * State is reset here for loads started from code; page starts inside the WebView reset it
     * again in onPageStarted.
     */
    public final void loadUrl(String url) {
        webView.loadUrl(url);
        currentUrl = url;
        loadFailed = false;
        hideErrorView();
        showLoadingView();
    }

    private void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed, and only while the WebView has history; otherwise
        // the event follows normal view dispatch.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    @Override
    public final void onResult(JSONObject params) {
        // Results are dropped when no callback is set.
        if (callback != null) {
            callback.onResult(params);
        }
    }

    /**
     * 处理部分schema跳转
     */
    private boolean shouldOverrideUrl(String url) {
        //处理http和https开头的url
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Plain web URLs are never intercepted here, so the WebView or the outer callback
            // decides.
            return false;
        }
        //处理发送sms短信的跳转
        if (url.startsWith("sms:")) {
            try {
                String body = "";
                // Example: "sms:123?body=hi" gives idx 7, phone "123" and, from the decoded query,
                // body "hi"; without '?', everything after "sms:" is the number. Only a query that
                // starts with "body=" is used, and all of it after that prefix becomes the body,
                // so "body=hi&x=1" yields "hi&x=1".
                int idx = url.indexOf('?');
                String phone ;
                if (idx == -1) {
                    phone = url.substring(4);
                } else {
                    phone = url.substring(4, idx);
                    Uri uri = Uri.parse(url);
                    String query = uri.getQuery();
                    if (query != null && query.startsWith("body=")) {
                        body = query.substring(5);
                    }
                }
                url = "smsto:" + phone;
                Uri sendto = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_SENDTO , sendto);
                intent.putExtra("sms_body" , body);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getContext().startActivity(intent);
            } catch (Exception e) {
                String errorMsg = "发送失败,请用手机编写短信发送.";
                ToastUtils.showToast(errorMsg);
            }
            // sms URLs are always consumed, whether the messaging app opened or the toast was
            // shown.
            return true;
        }

        // Schemes outside the server-provided whitelist, and every scheme when the list is empty,
        // are not launched. Every path from here returns false, so the outer callback still gets
        // to decide.
        List<String> schemeWhitelist = GlobalConfig.getServerConfig().schemeWhitelist;

        if (!CollectionUtil.isEmpty(schemeWhitelist)) {
            Uri uri = Uri.parse(url);
            // Matching is an exact string comparison against uri.getScheme(), which is null for a
            // URL without a scheme.
            if (schemeWhitelist.contains(uri.getScheme())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception ex) {
                    Logger.warn("", "shouldOverrideUrlLoading", "Error showing map " + url + ": " + ex.toString());
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private final class ForwardingCallback extends WebViewCallbacks {
        private ForwardingCallback() {
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info("", "" + url);

            currentUrl = url;
            loadFailed = false;
            showLoadingView();
            hideErrorView();

            // There is one delayed post per page start, and removeCallbacks in onPageFinished
            // cancels all pending posts of this runnable at once. If no finish arrives within 8000
            // ms, TimeoutTask shows the error view.
            postDelayed(timeoutTask, 8000);

            if (callback != null) {
                callback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (callback != null) {
                callback.onPageFinished(view, url);
            }
            // The overlay changes below must run on the main thread.
            Asserts.check(Looper.myLooper() == Looper.getMainLooper(), "");

            // Only the loading view is hidden here; an error view already shown for this load
            // stays visible.
            loadingView.setVisibility(GONE);
            removeCallbacks(timeoutTask);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            if (callback != null) {
                callback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Asserts.check(Looper.myLooper() == Looper.getMainLooper(), "");
            //显示errorView
            errorView.setVisibility(VISIBLE);
            loadFailed = true;

            if (callback != null) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            if (callback != null) {
                callback.onReceivedTitle(view, title);
            }
        }

        @Override
        public final boolean shouldOverrideUrl(WebView view, String url) {
            // Local handling wins; otherwise the outer callback decides, and with no callback the
            // URL is not overridden.
            if (AWebView.this.shouldOverrideUrl(url))
                return true;
            else
                return callback != null && callback.shouldOverrideUrl(view, url);
        }

    }
}
