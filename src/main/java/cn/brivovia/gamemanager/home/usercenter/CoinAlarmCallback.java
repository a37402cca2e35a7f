package cn.brivovia.gamemanager.home.usercenter;

import android.os.Parcel;

import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;

/**
 * Alarm handler for the daily coin reminder; answers only alarm id 1012 and lets the controller
 * decide whether a reminder is due.
 */
final class CoinAlarmCallback implements IAlarmEvent {
    final CoinNotificationController controller;

    CoinAlarmCallback(CoinNotificationController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean checkTime(int alarmId) {
        return 1012 == alarmId;
    }

    @Override
    public final void handleAlarmEvent(int alarmId) {
        if (1012 == alarmId) {
            this.controller.checkAndNotify();
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Nothing is written; the controller is reached in-process.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
