/*
 * Shows a reminder to install a downloaded game, filling the bottom layout from its
 * DownloadRecord, and then tracks how often each game has been shown. After showing, it stores the
 * show time and rebuilds the NotifyHistory's show records from the given download list plus the
 * shown game. It then saves the history as JSON and reports block_show. Nothing happens while
 * another notification is visible.
 */
package cn.brivovia.library.notify;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.notify.pojo.NotifyHistory;
import cn.brivovia.library.notify.pojo.ShowRecord;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

final class UninstallNotifyTask implements Runnable {

    final DownloadRecord record;
    final NotifyHistory notifyHistory;
    final List records;

    UninstallNotifyTask(DownloadRecord downloadRecord, NotifyHistory notifyHistory, List downloadRecords) {
        this.record = downloadRecord;
        this.notifyHistory = notifyHistory;
        this.records = downloadRecords;
    }

    @Override
    public void run() {
        if (FloatNotifyManager.getInstance().isShowing()) {
            return;
        }
        final int gameId = record.gameId;
        // The bottom layout is loaded every time, and the views below are looked up in it by id.
        FloatNotifyManager.getInstance().setContentView(R.layout.float_notice_bottom);
        View root = FloatNotifyManager.getInstance().getContentView();
        if (root != null) {
            final UninstallClickListener customListener = new UninstallClickListener(this, gameId);
            View noticeLy = root.findViewById(R.id.notice_ly);
            TextView actionBtn = (TextView) root.findViewById(R.id.btn_action);
            TextView cancelBtn = (TextView) root.findViewById(R.id.btn_cancel);
            NGImageView image = (NGImageView) root.findViewById(R.id.image);
            image.setImageURL(record.appIconUrl, R.drawable.default_pic_9patch);
            TextView title = (TextView) root.findViewById(R.id.msg);
            TextView summary = (TextView) root.findViewById(R.id.desc_msg);
            title.setText(record.appName);
            summary.setText(R.string.tips_install);
            actionBtn.setText(R.string.install);
            actionBtn.setOnClickListener(customListener);
            cancelBtn.setOnClickListener(customListener);
            noticeLy.setOnClickListener(customListener);
            // The icon gets the same listener, whose switch has no case for the icon's id, so a
            // tap there records only the general click.
            image.setOnClickListener(customListener);
        }
        FloatNotifyManager.getInstance().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // A zero duration schedules no auto-hide, and a zero gravity keeps the gravity set just
        // above.
        FloatNotifyManager.getInstance().show(0, 0);
        AppVersionStep.getInstance().getStorage().putLong("float_notify_show_time", System.currentTimeMillis());
        // update show record
        NotifyHistory history = notifyHistory;
        // Without a stored history a new one is started, so every game's count starts at one.
        if (history == null) {
            history = new NotifyHistory();
        }
        List<DownloadRecord> downloadRecords = records;
        // With a null list the history's records are left as they were and are simply saved again.
        if (downloadRecords != null) {
            List<ShowRecord> records = new ArrayList<>();
            ShowRecord record;
            // Each other game in the list has its count incremented or starts at 1, with its time
            // set to now. Games that are not in the list drop out of the history.
            for (DownloadRecord download : downloadRecords) {
                // The shown game is skipped here and handled once after the loop, so it is counted
                // even when it is absent from the list.
                if (gameId == download.gameId) {
                    continue;
                }
                record = history.findRecord(download.gameId);
                if (record != null) {
                    record.showCount++;
                    record.showTime = System.currentTimeMillis();
                    records.add(record);
                    continue;
                }
                record = new ShowRecord();
                record.gameId = download.gameId;
                record.showCount = 1;
                record.showTime = System.currentTimeMillis();
                records.add(record);

            }
            // For example, a history holding game 7 at count 2, a list of games 7 and 9, and game
            // 7 shown give game 9 at count 1 and game 7 at count 3.
            record = history.findRecord(gameId);
            if (record != null) {
                record.showCount++;
                record.showTime = System.currentTimeMillis();
                records.add(record);
            } else {
                record = new ShowRecord();
                record.gameId = gameId;
                record.showCount = 1;
                record.showTime = System.currentTimeMillis();
                records.add(record);
            }
            // The rebuilt list replaces the history's records as a whole.
            history.showRecords = records;
        }

        // The serialized history is logged and then stored under float_notify_show_history.
        String json = history.serialize().toString();
        StatLogger.log("floatTips#trigerUninstallNotify#new showHistory - " + json);
        AppVersionStep.getInstance().getStorage().putString("float_notify_show_history", json);
        StatManager.getInstance().recordWithSub("block_show", "sys_azts", String.valueOf(gameId));
    }
}
