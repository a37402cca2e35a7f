/*
 * Click handler for a followed-game row's action button: it runs the shared download-button
 * handling on that row's progress button with the game item's download wrapper, and records opens
 * and downloads through FollowDownloadStatsListener.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.GameItem;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class FollowDownloadClickListener implements View.OnClickListener {
    final MyFollowGameViewHolder holder;
    final GameItem item;

    FollowDownloadClickListener(MyFollowGameViewHolder myFollowGameViewHolder, GameItem gameItem) {
        this.holder = myFollowGameViewHolder;
        this.item = gameItem;
    }

    @Override
    public final void onClick(View view) {
        CircularProgressButton circularProgressButton = this.holder.gameItemView.actionButton;
        // The wrapper comes from the GameItem captured when the listener was created, not from the
        // holder, which is why each bind installs a new listener.
        DownLoadItemDataWrapper downLoadItemDataWrapper = this.item.downloadItem;
        view.getContext();
        DownloadButtonClickHelper.handleButtonClick(circularProgressButton, downLoadItemDataWrapper, new FollowDownloadStatsListener(this), null);
    }
}
