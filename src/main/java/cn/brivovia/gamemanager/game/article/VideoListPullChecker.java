/*
 * Tells the video list's refresh view whether a pull refresh may start.
 */
package cn.brivovia.gamemanager.game.article;

import android.support.v4.view.ViewCompat;
import cn.brivovia.library.uilib.adapter.template.RefreshView;

final class VideoListPullChecker implements RefreshView.RefreshCheck {
    final GameArticleVideoFragment fragment;

    VideoListPullChecker(GameArticleVideoFragment gameArticleVideoFragment) {
        this.fragment = gameArticleVideoFragment;
    }

    @Override
    public final boolean a() {
        // Returns true only for pull modes 1 and 2 while the list cannot scroll further up; every
        // other mode returns false. tabInfo must be set first.
        switch (this.fragment.tabInfo.pullRefreshMode) {
            case 1:
            case 2:
                if (!ViewCompat.canScrollVertically(this.fragment.onPageHidden(), -1)) {
                    return true;
                }
                break;
        }
        return false;
    }
}
