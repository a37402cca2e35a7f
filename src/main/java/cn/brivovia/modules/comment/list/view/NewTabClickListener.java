package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

/**
 * Debounced click handler for the new tab. A repeat selection of the same tab is ignored by
 * selectTab.
 */
final class NewTabClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;

    NewTabClickListener(CommentListHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        headerView.selectTab(0);
    }
}
