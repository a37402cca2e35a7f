/*
 * Decides whether the article list may start a pull refresh, based on the tab's pull mode and the
 * list's scroll position.
 */
package cn.brivovia.gamemanager.game.article;

import android.support.v4.view.ViewCompat;
import cn.brivovia.library.uilib.adapter.template.RefreshView;

final class ArticleListPullChecker implements RefreshView.RefreshCheck {
    final GameArticleListFragment fragment;

    ArticleListPullChecker(GameArticleListFragment gameArticleListFragment) {
        this.fragment = gameArticleListFragment;
    }

    @Override
    public final boolean a() {
        // Only modes 1 and 2 allow it, and only while the list cannot scroll further up; any other
        // mode returns false. articleTabInfo must be set before this runs.
        switch (this.fragment.articleTabInfo.pullRefreshMode) {
            case 1:
            case 2:
                if (!ViewCompat.canScrollVertically(this.fragment.getRecyclerView(), -1)) {
                    return true;
                }
                break;
        }
        return false;
    }
}
