/*
 * A web view tab that remembers its entry URL and returns to it when hidden, and maps the
 * tab-page, refresh and back-handling contracts onto the underlying web view. originalUrl is set
 * either by setOriginalURL or by the first loadUrl or postUrl call that has headers or post data,
 * and onPageHidden reloads it.
 */
package cn.brivovia.library.browser;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.Logger;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.search.widget.BrowserHolder;
import cn.brivovia.search.widget.Refreshable;
import cn.brivovia.u3wrap.widget.NGWebView;

import java.util.Map;

public class BrowserTab extends NGWebView implements WebTabPage, Refreshable, BrowserHolder {

    public String originalUrl;
    public BaseTabFragment ownerFragment;
    /**
     * True while the page takes the back key itself: the host then sends it "key_event_back"
     * instead of leaving.
     */
    public boolean interceptBackKey;

    public BrowserTab(Context context) {
        super(context);
    }

    public BrowserTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrowserTab(Context context, boolean transparentBg, boolean supportHardWareAccelerate) {
        super(context, false, supportHardWareAccelerate);
    }

    @Override
    public final void onPageHidden() {
        // Reloads the remembered entry URL, so leaving the tab drops any navigation made since.
        loadUrl(originalUrl);
    }

    @Override
    public String getTitle2() {
        return super.getTitle();
    }

    @Override
    public void setTitle(String title) {
        // Title changes are refused and only a message is logged; getTitle2 still reports the
        // page's own title.
        Logger.logMessage("无法设置webview的title");

    }

    public void setOriginalURL(String url) {
        originalUrl = url;
    }

    @Override
    public void setOwerFragment(BaseTabFragment ownerFragment) {
        this.ownerFragment = ownerFragment;
    }

    @Override
    public final Object getBrowser() {
        return this;
    }

    @Override
    public final void refresh4() {
        // Refresh only scrolls the core view back to the top and does not reload the page.
        getCoreView().scrollTo(0, 0);
    }

    @Override
    public final boolean canHandleBack() {
        // The tab takes the back key only while UiUtils reports the view as scrolled.
        return UiUtils.isViewScrolled(this);
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        super.loadUrl(url, extraHeaders);
        // Only the first load fills originalUrl and later loads keep it, so the tab keeps
        // returning to its entry page unless setOriginalURL replaces it.
        if (TextUtils.isEmpty(originalUrl)) {
            originalUrl = url;
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
        if (TextUtils.isEmpty(originalUrl)) {
            originalUrl = url;
        }
    }

    @Override
    public synchronized void coreDestroy() {
        super.coreDestroy();
        // Drops the owner fragment reference after the core is destroyed, so the tab no longer
        // holds its owner.
        ownerFragment = null;
    }

}
