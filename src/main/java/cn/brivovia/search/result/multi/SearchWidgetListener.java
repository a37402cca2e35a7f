/*
 * Registers each browser page the pager adapter creates as a web tab of the MultiSearchResultView
 * at the same position. Views that are not BrowserHolder are ignored, and a holder's browser is
 * cast to WebTabPage, so it must be one.
 */
package cn.brivovia.search.result.multi;

import android.view.View;

import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.search.widget.BrowserHolder;
import cn.brivovia.search.widget.SearchPagerAdapter;

final class SearchWidgetListener implements SearchPagerAdapter.OnViewCreatedListener {
    final MultiSearchResultView view;

    SearchWidgetListener(MultiSearchResultView multiSearchResultView) {
        view = multiSearchResultView;
    }

    @Override
    public final void onViewCreated(int i, View view_) {
        if (view_ instanceof BrowserHolder) {
            view.setTab(i, (WebTabPage) ((BrowserHolder) view_).getBrowser());
        }
    }
}
