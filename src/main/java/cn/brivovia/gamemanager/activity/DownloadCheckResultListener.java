/*
 * Handles a download-check result. A true success flag in the bundle shows a toast, through the
 * owning task's context, saying the game is downloaded; a false flag shows nothing.
 */
package cn.brivovia.gamemanager.activity;

import android.os.Bundle;
import android.widget.Toast;

import cn.brivovia.genericframework.basic.IResultListener;

class DownloadCheckResultListener extends IResultListener {
    final DownloadCheckTask owner;

    DownloadCheckResultListener(DownloadCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle resultBundle) {
        if (resultBundle.getBoolean("bundle_download_task_check_success")) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(owner.context, "游戏已下载", 0).show();
        }
    }
}
