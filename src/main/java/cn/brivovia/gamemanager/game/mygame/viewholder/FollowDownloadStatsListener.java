/*
 * Records statistics for open and download presses on a followed-game row, logging both under
 * "grzy_wdyx_list" with the game id string and source "gz". No other DownloadActionAdapter
 * callback is overridden here.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import cn.brivovia.gamemanager.home.main.home.DownloadActionAdapter;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class FollowDownloadStatsListener extends DownloadActionAdapter {
    final FollowDownloadClickListener clickListener;

    FollowDownloadStatsListener(FollowDownloadClickListener followDownloadClickListener) {
        this.clickListener = followDownloadClickListener;
    }

    @Override
    public final void onOpenClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // The game id is taken from the wrapper passed to the callback, not from the stored click
        // listener.
        StatManager.getInstance().recordWithThree("btn_open", "grzy_wdyx_list", downLoadItemDataWrapper.getGameIdStr(), "gz");
    }

    @Override
    public final void onDownloadClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        StatManager.getInstance().recordWithThree("btn_down", "grzy_wdyx_list", downLoadItemDataWrapper.getGameIdStr(), "gz");
    }
}
