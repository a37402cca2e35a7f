/*
 * Handles clicks on a two-button dialog about a game's download. The right button starts a new
 * download when no record exists, or queues an install lookup on the IO thread when the record's
 * state is 3. In either case it then falls through to close the dialog, as the left button does.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

final class DownloadButtonListener implements OnDialogClickListener {

    /**
     * May be null, which means the game has no download yet; only null and state 3 lead to an
     * action.
     */
    final DownloadRecord downloadRecord;
    final Game game;
    final String statsTag;

    DownloadButtonListener(DownloadRecord v, Game game, String statsTag) {
        this.downloadRecord = v;
        this.game = game;
        this.statsTag = statsTag;
    }

    @Override
    public void onClick(BaseDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                if (downloadRecord == null) {
                    // A null or empty tag falls back to "get_gift" for download statistics.
                    String statsTag = TextUtils.isEmpty(this.statsTag) ? "get_gift" : this.statsTag;
                    DownloadHelper.startDownload(DownLoadItemDataWrapper.wrapper(game), statsTag);
                } else if (downloadRecord.downloadState == 3) {
                    TaskExecutor.execute(new DownloadRecordTask(this, ThreadType.IO));
                } else {
                    // Breaking here skips the dismiss below, so for any state other than 3 the
                    // dialog stays shown and nothing happens.
                    break;
                }
            case R.id.btn_left:
                dialog.dismiss();
            default:
        }

    }

}
