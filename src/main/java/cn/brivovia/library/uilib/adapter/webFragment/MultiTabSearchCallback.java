/*
 * Refreshes the current tab when the search widget reports that the already-selected page was
 * instantiated again, and returns whether it did so.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.search.widget.PageLoader;

/**
 * 搜索页选中的回调
 **/
final class MultiTabSearchCallback implements PageLoader {
    final MultiTabWebFragment fragment;

    MultiTabSearchCallback(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPageInstantiated(int which) {
        boolean isOK = false;
        // A selectedIndex of -1 means nothing has been picked yet, so page 0 counts as current.
        // For example, with selectedIndex -1 and which 0, the tab is refreshed and true is
        // returned.
        if ((fragment.selectedIndex == -1 && which == 0) || fragment.selectedIndex == which) {
            // 当前选中的页面再次被选中
            fragment.refreshCurrentTab();
            isOK = true;
        }
        return isOK;
    }
}
