/*
 * Web view client for the article web fragment that takes over every link navigation.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.library.util.AppUtil;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

final class WebArticleViewClient extends WebViewClient {
    final GameArticleWebFragment fragment;

    WebArticleViewClient(GameArticleWebFragment gameArticleWebFragment) {
        this.fragment = gameArticleWebFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Opens the URL through the app's own handler and returns true, so the web view does not
        // load it itself.
        AppUtil.openUrl(str);
        return true;
    }
}
