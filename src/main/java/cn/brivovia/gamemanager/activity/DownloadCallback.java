/*
 * Reports the try-play download button event once the download start answers, tagged with the
 * task, the source page, the game id and a pass flag.
 */
package cn.brivovia.gamemanager.activity;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result of the download started from the try-play page: reports whether its checks passed.
 */
final class DownloadCallback extends IResultListener {
    final TryPlayActivity activity;
    final String from;

    DownloadCallback(TryPlayActivity activity, String from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public final void onResult(Bundle result) {
        // A null bundle or a missing key both read as false, so the flag is "1" only when the
        // check explicitly succeeded.
        boolean passed = result != null && result.getBoolean("bundle_download_task_check_success");
        TryPlayStat.reportEvent(activity.taskId, "btn_down", from, activity.gameItem.getGameIdStr(), passed ? "1" : "0");
    }
}
