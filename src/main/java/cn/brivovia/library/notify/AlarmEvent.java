package cn.brivovia.library.notify;

import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;

import org.json.JSONObject;

/**
 * A periodic alarm of the notify module: {@link #onExecute()} runs each time the alarm fires.
 */
abstract class AlarmEvent extends BrivoViaAlarmController.AlarmEventTask {

    public abstract void onExecute();

    @Override
    public final void run(JSONObject settings) {
        onExecute();
    }
}
