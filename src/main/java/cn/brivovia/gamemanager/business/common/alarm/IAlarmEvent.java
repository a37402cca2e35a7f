package cn.brivovia.gamemanager.business.common.alarm;

/**
 * The alarm event of {@link cn.brivovia.gamemanager.module.alarm.IAlarmEvent}, under the name the
 * business layer uses: asked checkTime on each periodic alarm, then handleAlarmEvent.
 */
public interface IAlarmEvent extends cn.brivovia.gamemanager.module.alarm.IAlarmEvent {
}
