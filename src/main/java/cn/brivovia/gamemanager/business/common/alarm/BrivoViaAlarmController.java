package cn.brivovia.gamemanager.business.common.alarm;

import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;

/**
 * Registration calls of the business layer for the alarm controller
 * {@link cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController}, which runs the events.
 */
public final class BrivoViaAlarmController {

    private BrivoViaAlarmController() {
    }

    public static void registerAlarmEvent(int type, IAlarmEvent alarmEvent) {
        cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController.registerAlarmEvent(type, alarmEvent);
    }

    public static void registerAlarm(int type, IAlarmEvent alarmEvent) {
        registerAlarmEvent(type, alarmEvent);
    }

    public static void unregisterAlarmEvent(int type) {
        cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController.unregisterAlarmEvent(type);
    }

    /**
     * Replaces whatever event is registered for the type (the first registration of a type
     * otherwise wins).
     */
    public static void resetAlarm(int type, IAlarmEvent alarmEvent) {
        unregisterAlarmEvent(type);
        registerAlarmEvent(type, alarmEvent);
    }
}
