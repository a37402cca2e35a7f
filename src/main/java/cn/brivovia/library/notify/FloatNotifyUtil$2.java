/*
 * Handles alarm 1013, which decides whether the uninstall-game float notice is due and, when it
 * fires, runs UninstallNotifyTask on the task executor. checkTime compares the current hour with
 * an hour read from dynamic config and checks the last show time kept in preferences, logging each
 * decision. The Parcelable methods write nothing, so a parcelled instance carries no state.
 */
package cn.brivovia.library.notify;

import android.os.Parcel;

import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.startup.init.prefs.PreferenceManager;
import cn.brivovia.library.dynamicconfig.DynamicConfigManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.DateUtil;

import java.util.Calendar;

final class FloatNotifyUtil$2 implements IAlarmEvent {
    public final boolean checkTime(int alarmId) {
        boolean result;
        if (1013 == alarmId) {
            // For example, with a configured hour of 20, a check at 21:05 whose stored show time
            // is from yesterday returns true, while a check at 19:59 returns false.
            int notifyHour = DynamicConfigManager.getInstance().getInt("uninstall_game_notify_time");
            // Due once the configured hour has passed and nothing was shown today
            if (Calendar.getInstance().get(11) >= notifyHour
                    && !DateUtil.isToday(PreferenceManager.getInstance().getPrefs().getLong("float_notify_show_time", 0L))) {
                result = true;
            } else {
                result = false;
            }
        } else {
            // Any other alarm id is never due for this handler.
            result = false;
        }
        StatLogger.log("floatTips#alarm#checkTime " + result);
        return result;
    }

    public final void handleAlarmEvent(int alarmId) {
        if (1013 == alarmId) {
            // The task runs on the executor rather than on the alarm caller's thread, and it
            // receives this event object.
            TaskExecutor.execute(new UninstallNotifyTask(this));
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
