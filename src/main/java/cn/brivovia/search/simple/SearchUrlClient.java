/*
 * Handles link navigation inside the search web page. Each URL first goes through
 * ResourceExtractor. Results containing "search" load in the same NGWebView, and all others go to
 * default handling with the extracted URL.
 */
package cn.brivovia.search.simple;

import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.widget.NGWebView;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

final class SearchUrlClient extends WebViewClient {
    final SearchWebPageFragment fragment;

    SearchUrlClient(SearchWebPageFragment searchWebPageFragment) {
        this.fragment = searchWebPageFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        str = ResourceExtractor.getInstance().extract(str);
        if (str.contains("search")) {
            ((NGWebView) webView).loadUrl(str);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
