/*
 * Receives a repeating alarm. scheduleAlarm sets up a broadcast to this receiver every 300000 ms,
 * which is five minutes, and each delivery passes the intent and context to a CheckTask. The task
 * runs at LOWER priority on the OTHER thread mode.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CheckService extends BroadcastReceiver {
    static final List<Class<?>> registeredClasses = new ArrayList<Class<?>>(0);
    /**
     * The alarm intent's action is this receiver's fully qualified class name.
     */
    static final String alarmAction = CheckService.class.getName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final ThreadMode threadMode = ThreadMode.OTHER;
        final TaskPriority priority = TaskPriority.LOWER;
        TaskExecutor.execute(new CheckTask(this, threadMode, priority, intent,
                context));
    }

    public static void scheduleAlarm(final Context ctxt) {
        final Intent intent = new Intent(ctxt, CheckService.class);
        intent.setAction(alarmAction);
        // Request code 0 and flags 0 make repeated calls match the same PendingIntent, so
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(ctxt, 0, intent, 0);
        final long nextWakeUpTime = SystemClock.elapsedRealtime();
        final AlarmManager alarms = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, nextWakeUpTime, 300000L, pendingIntent);
    }
}
