/*
 * Handles alarm 1014, which decides whether the upgrade notice is due and then shows it. It works
 * like the uninstall alarm but uses its own config hour and its own preference key for the last
 * show time, so the two notices are limited per day independently. Every checkTime result is
 * logged.
 */
package cn.brivovia.library.notify;

import android.os.Parcel;

import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.startup.init.prefs.PreferenceManager;
import cn.brivovia.library.dynamicconfig.DynamicConfigManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateUtil;

import java.util.Calendar;

final class FloatNotifyUtil$3 implements IAlarmEvent {
    public final boolean checkTime(int alarmId) {
        boolean result;
        if (1014 == alarmId) {
            // For example, with a configured hour of 9, a check at 10:30 with no stored show time
            // (default 0) returns true, because the default is not today.
            int notifyHour = DynamicConfigManager.getInstance().getInt("upgrade_notify_time");
            // Due once the configured hour has passed and nothing was shown today
            if (Calendar.getInstance().get(11) >= notifyHour
                    && !DateUtil.isToday(PreferenceManager.getInstance().getPrefs().getLong("float_notify_upgrade_show_time", 0L))) {
                result = true;
            } else {
                result = false;
            }
        } else {
            // Alarm ids other than 1014 always report not due.
            result = false;
        }
        StatLogger.log("floatTips#alarm#checkTime " + result);
        return result;
    }

    public final void handleAlarmEvent(int alarmId) {
        if (1014 == alarmId) {
            // The notification is shown directly on the calling thread, unlike the uninstall
            // alarm, which hands its work to the task executor.
            UpgradeNotifyHelper.showUpgradeNotification();
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
