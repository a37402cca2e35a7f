package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

/**
 * Handles clicks on the row's download button for the bound item.
 */
final class LatestHolderMenuClickListener implements View.OnClickListener {
    final SingleGameLatestRecyclerView.LatestViewHolder holder;

    LatestHolderMenuClickListener(SingleGameLatestRecyclerView.LatestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The helper runs the operation of the button's current text type (download, pause,
        // resume, install, open); its result asks the row to show its download recommendations.
        if (holder.item != null){
            DownloadButtonClickHelper.handleClickByKeysWithListener(view, holder.item, "dj_zxsj", null, null, holder.itemView.getContext(),
                    new SingleGameLatestRecyclerView.DownloadRecommendListener(this));
        }
    }
}
