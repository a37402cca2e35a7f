/*
 * Shows a full-window web page for a third-party authorization URL taken from the share parameter
 * and hands page events to OAuthWebViewClient. That client reads and writes this dialog's
 * package-level fields (logTag, oauthDone, channel, shareParameter, callback) to decide when
 * authorization has finished. The dialog builds its web view in onCreate, loads the URL only in
 * show, and releases the web view in whichever of dismiss or onDetachedFromWindow runs first.
 */
package cn.brivovia.share;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import com.sina.weibo.sdk.utils.NetworkHelper;
import com.uc.webview.export.WebSettings;

/**
 * 第三方平台授权 Dialog
 */
public final class OAuthDialog extends BaseDialog {
    String logTag = "Share#OAuth ";
    BrowserTab webView;
    /**
     * Set only by OAuthWebViewClient once the redirect is accepted; after that the client ignores
     * every later page start.
     */
    boolean oauthDone = false;
    private String oauthUrl;
    private String oauthPageTitle;
    AbstractPlatform channel;
    ShareParameter shareParameter;
    ShareCallback<ShareParameter> callback;

    /**
     * Title and URL are copied out of the parameter here, so later changes to the parameter do not
     * change the page this dialog loads.
     */
    public OAuthDialog(Context ctx, ShareParameter shareParameter, AbstractPlatform channel, ShareCallback<ShareParameter> callback) {
        super(ctx);
        this.oauthPageTitle = shareParameter.getOauthPageTitle();
        this.oauthUrl = shareParameter.getOauthUrl();
        this.channel = channel;
        this.shareParameter = shareParameter;
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused login field visible above the keyboard without resizing the
        // web view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LinearLayout rootView = new LinearLayout(getContext());
        webView = new BrowserTab(getContext());
        rootView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(true);
        // Cookies for the authorization URL are cleared before the client is attached, so each
        // dialog starts a fresh login page.
        NetworkHelper.clearCookies(getContext(), oauthUrl);
        webView.setWebViewClient(new OAuthWebViewClient(this));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The null check makes release happen once: dismiss may already have destroyed the web
        // view and set it to null.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void show() {
        super.show();
        // super.show runs onCreate on the first show, so webView exists by the time the URL is
        // loaded here.
        webView.loadUrl(oauthUrl);
    }

    @Override
    public final void dismiss() {
        // Failures while dismissing or releasing the web view are logged instead of thrown to the
        // caller.
        try {
            super.dismiss();
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
