/*
 * Handles broadcasts fired by the alarms the alarm controller schedules. The repeating alarm
 * action sends an alarm-check event and, at most once per day as judged from a stored time,
 * records a request stat. It also starts a client info upload once its next request time has
 * passed. Any other action is treated as a delayed push message, whose bundle is forwarded as a
 * send-message event.
 */
package cn.brivovia.gamemanager.module.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.ClientInfoUploader;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.util.DateTimeUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.brivovia.gamemanager.alarm.action".equals(intent.getAction())) {
            GenericFramework.getInstance().getEnvironment().sendEvent("alarm_check_alarm_events");
            // The stored time is refreshed right after the stat is recorded, so later alarms that
            // isBeforeToday does not place before today skip this block.
            if (DateTimeUtil.isBeforeToday(AppVersionStep.getInstance().getPreferences()
                    .getLong("upload_info_and_process_survive_last_time", 0L))) {
                String time = DateTimeUtil.formatDateTime(System.currentTimeMillis());
                Object[] args = new Object[3];
                args[0] = time;
                // The instance returned here is discarded; getVersionName is static.
                AppVersionStep.getInstance();
                args[1] = AppVersionStep.getVersionName();
                args[2] = NetworkStateMonitor.getInstance(BrivoViaClientApplication.getAppContext()).networkType + ":loop";
                // Builds a backtick-separated line: msg_request, the current time, the version
                // name, and the network type with ":loop" appended.
                String statLine = String.format("msg_request`%s`%s`%s", args);
                StatManager.getInstance().record(statLine, true);
                AppVersionStep.getInstance().getPreferences()
                        .putLong("upload_info_and_process_survive_last_time", System.currentTimeMillis());
                WaValueEvent event = WaValueEvent.create("msg_request");
                event.put("pos", "AlarmRecv");
                WaStatUtils.commit("forced", event);
            }
            // This check does not depend on the daily stat block, so the upload can start on any
            // alarm tick.
            if (System.currentTimeMillis() > ClientInfoUploader.getNextRequestTime()) {
                ClientInfoUploader.getInstance(context).uploadInitLoop();
            }
        } else {
            // Other actions are the message types set on delayed push alarms. Any failure while
            // reading the bundle is logged rather than thrown.
            try {
                StatLogger.debug("Start Message Alarm#msgType: " + intent.getAction());
                // Same key under which the controller stores the push message bundle.
                Bundle bundle = intent.getBundleExtra("bundle_key");
                if (bundle != null) {
                    GenericFramework.getInstance().getEnvironment().sendEvent("push_msg_send_message_event", bundle);
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }

    }
}
