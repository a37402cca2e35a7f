/*
 * Handles the result of a download task check made for a video panel's game. It reaches the holder
 * and the download helper through the PayFirstDownloadCallback it was built with. When the check
 * succeeds, it records recsys_down and recsys_click for a non-empty recId, then starts the
 * download unless one is already running.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

class IndexVideoViewHolder$7$1$1 extends IResultListener {
    final PayFirstDownloadCallback outer;

    IndexVideoViewHolder$7$1$1(PayFirstDownloadCallback callback) {
        this.outer = callback;

    }

    @Override
    public void onResult(Bundle data) {
        // A missing key reads as false, so a bundle without it leads to no stats and no download.
        if (data.getBoolean("bundle_download_task_check_success")) {
            outer.holder.videoHolder.posterHolder.posterImage.getDrawable();

            // The recsys stats are recorded only when the video data has a non-empty recId.
            if (!TextUtils.isEmpty(outer.holder.videoData.recId)) {
                StatManager.getInstance().recordArgs("recsys_down", outer.holder.videoData.recId);
                StatManager.getInstance().recordArgs("recsys_click", outer.holder.videoData.recId);
            }
        }
        // This runs only when the check succeeded. The isDownloading guard prevents a second
        // start while a download is in progress.
        if (data.getBoolean("bundle_download_task_check_success") && !outer.holder.videoHolder.downloadHelper.isDownloading()) {
            // panelData must be a PanelVideo for this cast. The StatInfo carries the panel's
            // blockStat and the gameId as a string.
            outer.holder.videoHolder.downloadHelper.startDownload(outer.holder.game, 1, new StatInfo("", ((PanelVideo) outer.holder.videoHolder.panelData).blockStat, "",
                    outer.holder.game.getGameId() + ""));
        }
    }
}
