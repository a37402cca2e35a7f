/*
 * Schedules a one-shot heartbeat alarm through AlarmManager that broadcasts a command intent to
 * the nested Receiver, which asks SessionCenter to ping. getInstance lazily creates one shared
 * instance. scheduleHeartbeat builds the PendingIntent once and reuses it for every later call.
 * Because the same PendingIntent is reused, each new call replaces the pending alarm instead of
 * adding another. The static alarmScheduled flag is set after scheduling and cleared when the
 * broadcast arrives.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.SessionCenter;
import anet.channel.util.ALog;

import java.util.Calendar;

/**
 * 心跳管理
 */
public final class HeartbeatManager {
    public static final int[] heartbeatIntervals = {20, 65, 70}; // 心跳间隔

    private static HeartbeatManager instance = null;
    private static boolean alarmScheduled = false;
    private Context context;

    public int state;

    private boolean enabled = false;
    private int[] retryCounts = {0, 0, 0};
    private long lastTime;

    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * 获取单例
     */
    public synchronized static HeartbeatManager getInstance(Context context) {
        // Later calls ignore their context argument, so the instance keeps the context from the
        // first caller.
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.a("[onReceive]", null);
            // Cleared before the action check, so any delivered broadcast marks the one-shot alarm
            // as consumed.
            alarmScheduled = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) {
                // Only command 1, the value scheduleHeartbeat puts in the extra, triggers a ping;
                // a missing extra reads as -1 and is ignored.
                if (intent.getIntExtra("command", -1) == 1) {
                    SessionCenter.getInstance().onPing();
                }
            }
        }
    }

    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            this.state = 0;
            this.lastTime = System.currentTimeMillis();
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            // If getSystemService throws, alarmManager stays null and every scheduleHeartbeat call
            // returns without scheduling.
            ALog.b("HeartbeatManager", null, e, new Object[0]);
        }
    }

    /**
     * 开启心跳
      */
    public final synchronized void scheduleHeartbeat(int interval) {
        if (alarmManager == null) {
            return;
        }
        if (lastTime < 0) {
            lastTime = System.currentTimeMillis();
        }
        if (alarmIntent == null) {
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction("anetwork.channel.intent.action.COMMAND");
            intent.putExtra("command", 1);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        if (ALog.a(1)) {
            ALog.a("heartbeat interval:" + interval + " ms", null);
        }
        // Calendar only does millisecond arithmetic on elapsedRealtime; e.g. elapsed 1,000,000
        // plus interval 20,000 gives a trigger at 1,020,000 on the ELAPSED_REALTIME clock, which
        // does not wake a sleeping device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        calendar.add(Calendar.MILLISECOND, interval);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4或以上版本使用精准闹钟
            boolean exactAlarmSet = false;
            try {
                // From KitKat on, set() may be delayed by batching, so setExact is tried first and
                // the finally block falls back to set() if it throws.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), alarmIntent);
                exactAlarmSet = true;
            } catch (Exception ex) {
                ALog.d(ex.toString(), null);
            } finally {
                // 精准闹钟设置失败时退回普通闹钟
                if (!exactAlarmSet) {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), alarmIntent);
                }
            }
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), alarmIntent);
        }
        alarmScheduled = true;

    }
}
