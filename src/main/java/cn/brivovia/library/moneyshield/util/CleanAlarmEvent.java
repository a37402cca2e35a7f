/*
 * Alarm event that decides whether to start a background junk scan. checkTime passes only when the
 * remote switch is on and, for code 1016, the configured interval has elapsed since the stored
 * timestamp; it then refreshes that timestamp. handleAlarmEvent applies three gates in turn: a
 * dialog cooldown, a time-of-day range and a forbid deadline. Only if all pass does it queue a
 * ScanRubbishTask on an IO thread. The Parcel methods write nothing.
 */
package cn.brivovia.library.moneyshield.util;

import android.os.Parcel;

import cn.brivovia.gamemanager.module.alarm.AlarmTimeChecker;
import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;

public final class CleanAlarmEvent implements IAlarmEvent {

    @Override
    public final boolean checkTime(int code) {
        boolean bool = false;
        StatLogger.debug("qd### checkTime: " + code);
        if (!DynamicConfig.getInstance().getBoolean("qd_background_clean_open")) {
            StatLogger.debug("qd### switch is closed, end!");
        } else {
            // Any code other than 1016 leaves the result false.
            if (code == 1016) {
                bool = AlarmTimeChecker.isIntervalElapsed("prefs_key_last_clean_alarm_time", 0L,
                        DynamicConfig.getInstance().getLong("qd_clean_alarm_time_interval") * 1000L);
                StatLogger.debug("qd### check could scan result:" + bool);
                if (bool) {
                    StatLogger.debug("qd### save check timestamp");
                    // The timestamp is saved during the check. The next interval therefore counts
                    // from here, even if handleAlarmEvent later stops at one of its gates.
                    AppVersionStep.getInstance().getStorage().putLong("prefs_key_last_clean_alarm_time", System.currentTimeMillis());
                }
            }
        }
        return bool;
    }

    @Override
    public final void handleAlarmEvent(int code) {
        if (code == 1016) {
            int showDialogInterval = DynamicConfig.getInstance().getInt("qd_clean_dialog_show_time_interval");
            long lastShowTime = AppVersionStep.getInstance().getStorage().getLong(
                    "prefs_key_clean_window_show_time", 0L);
            // The dialog interval is in hours, so 24 gives 86,400,000 ms. A stored show time more
            // recent than that ends the handler without scanning.
            if (System.currentTimeMillis() - lastShowTime< showDialogInterval * 3600 * 1000) {
                StatLogger.debug("qd### It is not over %d hours since last seen the desktop dialog, end", showDialogInterval);
                return;
            }

            int startTime = DynamicConfig.getInstance().getInt("qd_background_clean_time_range_start");
            int endTime = DynamicConfig.getInstance().getInt("qd_background_clean_time_range_end");
            // Start and end come from remote config and are passed unchanged to
            // DateTimeUtil.isInTimeRange together with the current time.
            if (!DateTimeUtil.isInTimeRange(System.currentTimeMillis(), startTime, endTime)) {
                StatLogger.debug("qd### It is not in available time range, end. \n Available time range is:" + startTime + " -- " + endTime);
                return;
            }

            long deadLine = AppVersionStep.getInstance().getStorage().getLong(
                    "prefs_key_clean_forbid_time", 0L);
            // The forbid time is an absolute time in milliseconds. Until it passes no scan is
            // started; the stored default of 0 never blocks.
            if (System.currentTimeMillis() < deadLine) {
                StatLogger.debug("qd### It is not in available time. \n Available time is :" + DateTimeUtil.formatTime(deadLine));
                return;
            }

            // The scan runs as a BaseTask on ThreadType.IO, handed to TaskExecutor.
            TaskExecutor.execute(new ScanRubbishTask(this, ThreadType.IO));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
