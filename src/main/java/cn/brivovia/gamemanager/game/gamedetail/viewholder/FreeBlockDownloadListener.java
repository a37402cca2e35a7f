/*
 * Reacts to a download-button action in the free-games block by feeding the tapped game into the
 * recommend view built alongside the block.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;

final class FreeBlockDownloadListener implements VerticalGameItemView.DownloadActionListener {

    final GameFreeBlockViewHolder holder;
    final ExpandDownloadRecommendView view;

    FreeBlockDownloadListener(GameFreeBlockViewHolder freeBlockViewHolder, ExpandDownloadRecommendView recommendView) {
        holder = freeBlockViewHolder;
        view = recommendView;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper wrapper, DownloadButtonTextType beforeAction, DownloadButtonTextType afterAction) {
        // If the panel is already open, only its game data is swapped. Otherwise it is expanded
        // for this game, and only that branch passes a StatInfo, whose last field is the game id
        // as text.
        if (view.isExpanded()) {
            view.setGameData(wrapper);
        } else {
            view.showExpandViewWithStat(wrapper, 1, new StatInfo("", "zq_tj", "", "" + wrapper.getGameId()));
        }
    }
}
