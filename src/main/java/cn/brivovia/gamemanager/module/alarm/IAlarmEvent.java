package cn.brivovia.gamemanager.module.alarm;

import android.os.Parcelable;

/**
 * 时钟事件：每次周期时钟（约 5 分钟）到来时，BrivoViaAlarmController 先问 checkTime 是否该执行，
 * 是则调用 handleAlarmEvent。通过 Bundle 注册，所以是 Parcelable。
 */
public interface IAlarmEvent extends Parcelable {

    boolean checkTime(int eventId);

    void handleAlarmEvent(int eventId);
}
