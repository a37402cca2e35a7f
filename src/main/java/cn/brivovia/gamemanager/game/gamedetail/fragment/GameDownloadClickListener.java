package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

/**
 * The download button of a game-list row acts on the row's game through the common download
 * click handling, with its 1-based row position; the check's answer goes to RecommendDownloadListener.
 */
final class GameDownloadClickListener implements View.OnClickListener {
    final GameListFragment.GameListViewHolder holder;

    GameDownloadClickListener(GameListFragment.GameListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.downloadItem != null) {
            DownloadButtonClickHelper.handleClickByKeysWithListener(view, holder.downloadItem, "yxxq_kfs", "",
                    String.valueOf(holder.getAdapterPosition() + 1), view.getContext(), new RecommendDownloadListener(this));
        }
    }
}
