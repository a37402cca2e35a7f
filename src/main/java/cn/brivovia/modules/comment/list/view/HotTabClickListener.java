/*
 * Selects the hot tab (index 1) on the header when tapped. selectTab ignores the call if that tab
 * is already selected, so repeat taps send no second notification.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class HotTabClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;

    HotTabClickListener(CommentListHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        headerView.selectTab(1);
    }
}
