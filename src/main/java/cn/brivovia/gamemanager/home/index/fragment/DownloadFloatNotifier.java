/*
 * Runnable that decides which floating download notice the home fragment shows and prepares it. It
 * first asks FloatNotifyUtil for finished but uninstalled records. A non-null list takes the
 * install branch. A null list falls through to a resume-download prompt, which needs a non-WiFi
 * connection and shows at most once per calendar day, gated by a stored timestamp. Both branches
 * set the notice view's action listener on the calling thread, then post the display task to the
 * recycler view so showMessage runs on the UI thread, and finally store the show time.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.notify.FloatNotifyUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 首页浮动提示：已下载完成待安装的游戏，或非WiFi下未完成的下载（每天一次）
 */
final class DownloadFloatNotifier implements Runnable {
    /**
     * Shared with the listeners and posted tasks created here, which reach the notice view and
     * toolbar through this field.
     */
    final HomeIndexFragment fragment;

    DownloadFloatNotifier(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        List<DownloadRecord> uninstallRecords = FloatNotifyUtil.getUninstallRecordsToShow();
        if (uninstallRecords == null) {
            // Only a null install list reaches here. A stored time of 0 means the prompt was never
            // shown, so the first run passes the date check.
            if (NetworkType.WIFI != NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) && !DateTimeUtil.isToday(AppVersionStep.getInstance().getStorage().getLong("float_notify_download_tip_show_time_index", 0L))) {
                List unfinishedRecords = new ArrayList();
                // Copied into a new list, so the listener below keeps its own list object holding
                // these records.
                unfinishedRecords.addAll(DbManager.get(DownloadDatabase.class).getUnfinishedRecords());
                if (unfinishedRecords.size() != 0) {
                    DownloadRecord record = (DownloadRecord) unfinishedRecords.get(0);
                    // Several records: a name longer than 5 chars keeps its first 4, e.g. a 7-char
                    // name gives 4 chars plus the many-games text. One record: a name longer than
                    // 9 chars keeps its first 9.
                    String message = unfinishedRecords.size() > 1 ? ((record.appName.length() > 5 ? record.appName.substring(0, 4) : record.appName) + this.fragment.getString(R.string.download_un_complete_many_game)) : ((record.appName.length() > 9 ? record.appName.substring(0, 9) : record.appName) + this.fragment.getString(R.string.download_un_complete_one_game));
                    this.fragment.uninstallNoticeView.setActionListener(new ResumeConfirmListener(this, unfinishedRecords));
                    this.fragment.recyclerView.post(new ResumeButtonTask(this, message));
                    // Written after the task is posted, so the once-per-day check on the next run
                    // sees this show.
                    AppVersionStep.getInstance().getStorage().putLong("float_notify_download_tip_show_time_index", System.currentTimeMillis());
                    StatManager.getInstance().recordArgs("download_auto_resume_show", String.valueOf(unfinishedRecords.size()));
                    return;
                }
                return;
            }
            return;
        }
        String message;
        int size = uninstallRecords.size();
        // An empty list shows nothing and stores no time. Only the first record's name and id are
        // used.
        if (size > 0) {
            DownloadRecord record = uninstallRecords.get(0);
            if (record != null) {
                int gameId;
                message = record.appName;
                // With several records the id passed on is 0, and a name longer than 9 chars is
                // cut to 8. For example, 3 records give the cut name, "...", and a count of 3.
                if (size > 1) {
                    gameId = 0;
                    if (record.appName.length() > 9) {
                        message = record.appName.substring(0, 8);
                    }
                    message = message + "..." + "等" + size + "款游戏已下载完成";
                } else if (size == 1) {
                    message = message + "已下载完成";
                    gameId = record.gameId;
                } else {
                    gameId = 0;
                    message = null;
                }
                this.fragment.uninstallNoticeView.setActionListener(new InstallClickListener(this, gameId));
                this.fragment.recyclerView.post(new NoticeShowTask(this, message));
                // This key differs from the resume prompt's key, and this class never reads it
                // back.
                AppVersionStep.getInstance().getStorage().putLong("float_notify_show_time_index", System.currentTimeMillis());
                FloatNotifyUtil.saveShowHistory(uninstallRecords);
            }
        }
    }
}
