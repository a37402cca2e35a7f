/*
 * Alarm event handler for the notification module that also listens for package install and
 * removal. Its constructor registers a NotificationsReceiver on the application context for
 * package-added and package-removed broadcasts, and onDestroy unregisters it. setTimer schedules a
 * wake-up broadcast of the show-notification action to the same receiver class at an absolute
 * wall-clock time. Event 1008 records the time of the last promote-splash check in storage. The
 * parcel methods write and read nothing, so an instance rebuilt from a parcel comes from the
 * parcel constructor and registers no receiver.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.gamemanager.modules.notification.receiver.NotificationsReceiver;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;

public class NotificationAlarm implements IAlarmEvent {

    /**
     * Rebuilds through the Parcel constructor, which skips registration, so mNotificationsReceiver
     * stays null on such copies.
     */
    public static final Parcelable.Creator<NotificationAlarm> CREATOR = new Parcelable.Creator() {
        public NotificationAlarm createFromParcel(Parcel in) {
            return new NotificationAlarm(in);
        }

        public NotificationAlarm[] newArray(int size) {
            return new NotificationAlarm[size];
        }
    };
    private NotificationsReceiver mNotificationsReceiver;

    public NotificationAlarm() {
        try {
            Context context = GlobalContext.getInstance().getApplication();

            mNotificationsReceiver = new NotificationsReceiver();
            IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI in their data, so the filter must declare
            // this scheme or they would not match.
            mIntentFilter.addDataScheme("package");
            context.registerReceiver(mNotificationsReceiver, mIntentFilter);
        } catch (Exception e) {
            // A registration failure is only logged; onDestroy later swallows the error from
            // unregistering a receiver that was never registered.
            NgLog.warn(e);
        }
    }

    public void onDestroy() {
        try {
            GlobalContext.getInstance().getApplication().unregisterReceiver(mNotificationsReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * elapseTime is an absolute wall-clock time in milliseconds, as RTC_WAKEUP expects, not a
     * delay. Request code 0, flags 0 and the same action and component make each call resolve to
     * the same PendingIntent, so a new call replaces the previously set alarm.
     */
    public void setTimer(Context context, NotificationItem notifyItem, long elapseTime) {
        Intent intentElapsed = new Intent(context, NotificationsReceiver.class);
        intentElapsed.setAction("cn.brivovia.gamemanager.notifications.showNotification");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intentElapsed, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, elapseTime, sender);
        }
    }

    @Override
    public boolean checkTime(int eventId) {
        // Only event 1008 is reported as due; every other id is declined.
        if (eventId == 1008) {
            return true;
        }
        return false;
    }

    @Override
    public void handleAlarmEvent(int eventId) {
        if (eventId == 1008) {
            //更新查询更新的时间点
            long hour = System.currentTimeMillis();
            // Stores the current wall-clock millis as the last time the promote-splash check ran.
            GlobalContext.getInstance().getStorage().putLong("prefs_key_notification_check_promote_splash_last_time", hour);
            //查询推广异形屏
            String promoteSplashData = GlobalContext.getInstance().getStorage().getString("prefs_key_new_promote_splash_data", null);
            if (!TextUtils.isEmpty(promoteSplashData)) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected NotificationAlarm(Parcel in) {
    }
}
