/*
 * Feeds a download action in the liked-games row into the holder's recommend view. An already
 * expanded view only gets the new game data; otherwise it is expanded for the tapped game. Unlike
 * the free-block listener, no StatInfo is passed.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class LikeGameDownloadListener implements VerticalGameItemView.DownloadActionListener {

    final LikeGameViewHolder holder;

    LikeGameDownloadListener(LikeGameViewHolder likeGameViewHolder) {
        holder = likeGameViewHolder;
    }

    @Override
    public final void onDownloadAction(DownLoadItemDataWrapper wrapper, DownloadButtonTextType beforeAction, DownloadButtonTextType afterAction) {
        if (holder.recommendView.isExpanded()) {
            holder.recommendView.setGameData(wrapper);
        } else {
            holder.recommendView.showExpandView(wrapper, 1);
        }
    }
}
