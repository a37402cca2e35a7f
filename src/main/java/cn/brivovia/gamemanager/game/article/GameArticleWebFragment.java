/*
 * Shows an article tab as a single web page whose URL comes from the tab info in the extras or the
 * saved state. The browser tab is built only on the first onCreateView, kept as the root view, and
 * marked not recyclable. Link navigations go through WebArticleViewClient, and showing the tab
 * again refreshes the browser.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

public class GameArticleWebFragment extends SingleWebPageFragment {
    private ArticleTabInfo tabInfo;

    @Override
    public final boolean isRecyclable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView == null) {
            // Runs once: rootView stays set after this, so later calls reuse the already loaded
            // page.
            this.browserTab = new BrowserTab(viewGroup.getContext());
            this.rootView = this.browserTab;
            addTab((WebTabPage) this.browserTab);
            this.browserTab.requestFocusFromTouch();
            this.browserTab.setWebViewClient(new WebArticleViewClient(this));
            this.browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
            if (getExtras() != null) {
                this.tabInfo = (ArticleTabInfo) getExtras().getParcelable("bundle_article_tab_info");
            }
            // Falls back to the saved bundle, under the key onSaveInstanceState writes, which must
            // be non-null when the extras lack tab info.
            if (this.tabInfo == null) {
                this.tabInfo = (ArticleTabInfo) bundle.getParcelable("bundle_article_tab_info");
            }
            // No URL is loaded when the tab info is missing or its pageUrl is empty.
            if (!(this.tabInfo == null || TextUtils.isEmpty(this.tabInfo.pageUrl))) {
                String str = this.tabInfo.pageUrl;
                if (str.startsWith("/")) {
                    ResourceUnpacker.SingletonHolder.getInstance();
                    str = "file://ngame/html" + this.tabInfo.pageUrl;
                }
                this.browserTab.loadUrl(str);
            }
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("bundle_article_tab_info", this.tabInfo);
    }

    @Override
    public final void onTabShow(WebTabPage webTabPage, boolean z) {
        if (this.browserTab != null) {
            this.browserTab.refresh4();
        }
    }
}
