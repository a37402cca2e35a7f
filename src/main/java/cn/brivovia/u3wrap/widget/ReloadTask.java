package cn.brivovia.u3wrap.widget;

/**
 * ReloadAction that holds a url, a match flag, data and one more value, and on run passes all four
 * unchanged to the web view's startLoad.
 */
final class ReloadTask implements NGWebView.ReloadAction {
    final String data;
    final Object isPost;
    final boolean matchCount;
    final String url;
    final NGWebView webView;

    ReloadTask(NGWebView nGWebView, String url, boolean matchCount, String data, Object obj) {
        this.webView = nGWebView;
        this.url = url;
        this.matchCount = matchCount;
        this.data = data;
        this.isPost = obj;
    }

    @Override
    public final void run() {
        this.webView.startLoad(this.url, this.matchCount, this.data, this.isPost);
    }
}
