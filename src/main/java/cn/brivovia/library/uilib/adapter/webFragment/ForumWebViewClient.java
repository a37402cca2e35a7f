/*
 * Decides how the forum page's web view handles each navigation. The scheme handler gets the first
 * chance at the URL; if it takes the URL and the view has no back history, the page may close.
 * Anchor clicks it does not take are opened externally and recorded. Everything else loads in the
 * web view.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import cn.brivovia.framework.urljump2.JumpUtils;
import cn.brivovia.hybird.link.scheme.SchemeHandler;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * webview client 的简单实现
 **/
final class ForumWebViewClient extends WebViewClient {
    final ForumWebPageFragment fragment;

    ForumWebViewClient(ForumWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stays 0 when the view gives no hit-test result, so the anchor branch is skipped.
        int hitType = 0;
        WebView.HitTestResult result = view.getHitTestResult();
        if (result != null) {
            hitType = result.getType();
        }
        boolean canGoBack = view.canGoBack();
        String curUrl = null;
        // The current URL is read only when there is back history; otherwise null is passed to the
        // scheme handler.
        if (canGoBack) {
            curUrl = view.getUrl();
        }
        // 返回 true 表示 webview 拦截处理
        boolean isHandled = SchemeHandler.handleUrl(url, "", curUrl);
        // Closes the page only when the URL was handled, there is no history to return to,
        // boolFlag is false, and no jump is in progress.
        if (isHandled && !canGoBack && !fragment.boolFlag && !JumpUtils.isJumping()) {
            fragment.closePage(true);
        }
        if (isHandled) {
            return true;
        }
        // Type 7 is the hit type this code treats as a link tap; such links leave the web view.
        if (hitType == 7) {
            // 点击的是超链接
            fragment.browserTab.openExternalUrl(url);
            StatManager.getInstance().recordWithThree("browser", null, null, null);
            return true;
        }
        // False lets the web view load the URL itself.
        return false;
    }
}
