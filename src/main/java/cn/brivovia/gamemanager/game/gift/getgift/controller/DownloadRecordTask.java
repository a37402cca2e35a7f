/*
 * Background task that re-reads a game's download record from the database and starts installing
 * it. DownloadButtonListener creates it with the IO thread type. It reads only the listener's
 * game, not the listener's stored record.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.storage.db.DbManager;

final class DownloadRecordTask extends BaseTask {

    final DownloadButtonListener clickListener;

    DownloadRecordTask(DownloadButtonListener clickListener, ThreadType ioType) {
        super(ioType);
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        DownloadDatabase db = DbManager.getDao(DownloadDatabase.class);
        // A fresh lookup by game id, and nothing happens if no record is found. The stats tag here
        // is always "get_gift", whatever tag the listener holds.
        DownloadRecord v = db.findFirstRecordByGameId(clickListener.game.getGameId());
        if (v != null) {
            DownloadHelper.installApp(v, "get_gift");
        }
    }

}
