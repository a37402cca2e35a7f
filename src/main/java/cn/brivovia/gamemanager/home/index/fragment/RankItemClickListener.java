/*
 * Click handler for a rank item's download button. It hands the item view's download button, the
 * item's download wrapper and a source of "rank_" plus the fragment's rank tag to
 * DownloadButtonClickHelper. The two other keys are left empty, and the clicked view's context is
 * passed too.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RankItemClickListener implements View.OnClickListener {
    final GameRankDetailSubFragment fragment;
    final GameRankItemView itemView;
    final DownLoadItemDataWrapper wrapper;

        RankItemClickListener(GameRankDetailSubFragment fragment, GameRankItemView itemView, DownLoadItemDataWrapper wrapper) {
            this.fragment = fragment;
            this.itemView = itemView;
            this.wrapper = wrapper;
        }

        @Override
        public final void onClick(View view) {
            DownloadButtonClickHelper.handleClickByKeys(this.itemView.downloadButton, this.wrapper, "rank_" + this.fragment.rankTag, "", "", view.getContext());
        }
}
