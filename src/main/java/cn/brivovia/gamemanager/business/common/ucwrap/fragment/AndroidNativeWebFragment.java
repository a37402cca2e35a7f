package cn.brivovia.gamemanager.business.common.ucwrap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;

/**
 * 用系统 WebView 打开的简单网页（用户协议、隐私政策等），不依赖网页内核的加载。
 * 参数："url" 页面地址，"title" 标题，"toolbar_mode" 为 2 时标题固定用 "title"，否则用页面的标题。
 */
public class AndroidNativeWebFragment extends BaseBizRootViewFragment {

    private ToolBar toolBar;
    private WebView webView;
    private boolean fixedTitle;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolBar = new ToolBar(inflater.getContext());
        root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(inflater.getContext());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void initViews() {
        Bundle args = getBundleArguments();
        fixedTitle = BundleArgs.getInt(args, "toolbar_mode", 1) == 2;
        toolBar.setTitleStyle(BundleArgs.getString(args, "title"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this page.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle && !TextUtils.isEmpty(title)) {
                    toolBar.setCenterText(title);
                }
            }
        });
        String url = BundleArgs.getString(args, "url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
