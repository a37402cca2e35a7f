/*
 * Passes a click on a GameListFragment row's download button to DownloadButtonClickHelper,
 * together with the row's item, stat key and context.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

final class GameDownloadClickListener implements View.OnClickListener {
    final GameListFragment.ListViewHolder holder;
    final String statKey;
    GameDownloadClickListener(GameListFragment.ListViewHolder holder, String statKey) {
        this.holder = holder;
        this.statKey = statKey;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.item != null) {
            // Clicks on an unbound row do nothing; the helper reports back through a
            // DownloadResultListener that wraps this listener.
            DownloadButtonClickHelper.handleClickByKeysWithListener(view, this.holder.item, this.statKey, null, null, this.holder.itemView.getContext(), new DownloadResultListener(this));
        }
    }
}
