/*
 * On tap, records a statistics event tagged with the header's gameId. The id is read at click
 * time, so a value assigned after construction is used. Nothing is opened.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.library.stat.tracking.StatManager;

final class ProviderLinkClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;

    ProviderLinkClickListener(CommentListHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        StatManager.getInstance().recordWithSub("btn_jypcsm", "yxpllb", headerView.gameId);
    }
}
