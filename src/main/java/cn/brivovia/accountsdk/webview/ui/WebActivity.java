/*
 * Hosts an AWebView full screen, optionally under a toolbar, configured by intent extras: the URL,
 * GET or POST loading, Back key behaviour and an action name to broadcast on destroy. Back walks
 * page history first. A JavaScript result finishes the screen through ResultCallback, and
 * onDestroy then broadcasts that result, if any, locally under finish_action.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.core.SystemInfo;
import cn.brivovia.accountsdk.base.util.Asserts;

import org.json.JSONObject;

/**
 * 通用的WebView容器界面
 */
public class WebActivity extends Activity {
    private AWebView webView;
    /**
     * When false, Back at the first page does nothing; the toolbar or a result can still close the
     * screen.
     */
    private boolean closeByBackKey = true;
    private String finishAction = null;
    /**
     * Written by ResultCallback just before finish; it stays null when the screen is closed by
     * Back or the toolbar.
     */
    JSONObject exitParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();

        closeByBackKey = data.getBooleanExtra("close_by_back_key", true);
        finishAction = data.getStringExtra("finish_action");
        boolean showTopBar = data.getBooleanExtra("show_top_bar", false);
        boolean cancelable = data.getBooleanExtra("cancelable", false);
        String viewTitle = data.getStringExtra("view_title");

        View view;

        if (!showTopBar) {
            view = createWebView(this);
        } else {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);

            TopToolBar bar = new TopToolBar(this);
            bar.setTitle(viewTitle);
            bar.setBarClickListener(new ToolBarListener(this));
            // Exactly one of the cancel and close buttons is shown, and both lead to the same
            // handler path.
            if (cancelable) {
                bar.setCancelVisibility(View.VISIBLE);
                bar.setBtnCloseVisibility(View.GONE);
            } else {
                bar.setBtnCloseVisibility(View.VISIBLE);
                bar.setCancelVisibility(View.GONE);
            }

            layout.addView(bar);
            // createWebView also assigns the webView field, which the load below depends on, so it
            // must run before the URL is loaded.
            layout.addView(createWebView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            view = layout;
        }

        setContentView(view);

        String url = data.getStringExtra("_url");
        Asserts.check(!TextUtils.isEmpty(url), "");

        // POST is used only when _method equals "_method_post_load", with the body bytes taken
        // from _post_load_data. This path skips AWebView.loadUrl, so currentUrl and the overlays
        // are first set in onPageStarted.
        if (TextUtils.equals(data.getStringExtra("_method"), "_method_post_load")) {
            webView.webView.postUrl(url, data.getByteArrayExtra("_post_load_data"));
        }else{
            webView.loadUrl(url);
        }

    }

    private View createWebView(Context context) {
        webView = new AWebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setCallback(new ResultCallback(this));
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView.webView.canGoBack()) {
            // The error overlay sits above the page, so it is hidden before stepping back to an
            // earlier page.
            if (webView.loadFailed) {
                webView.hideErrorView();
            }
            webView.webView.goBack();
        } else {
            if (closeByBackKey) {
                super.onBackPressed();
            }
        }
    }

    /**
     * 跳过WebView的后退，直接执行Activity默认的返回处理
     */
    void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no finish_action there is no broadcast; otherwise receivers get exit_params as a
        // JSON string, but only when a result was stored.
        if (!TextUtils.isEmpty(finishAction)) {
            Intent intent = new Intent(finishAction);
            if (null != exitParams) {
                intent.putExtra("exit_params", exitParams.toString());
            }
            LocalBroadcastManager.getInstance(SystemInfo.appContext).sendBroadcast(intent);
        }
    }
}
