/*
 * Sends try-play statistics. Both report methods build the same map of session id, extra field,
 * boot-relative and wall-clock timestamps, and the static k3 and k4 values, then route the event
 * by name either to a dedicated tracker or to the general stat manager. The static fields are
 * state shared by every caller in the process.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.os.SystemClock;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.HashMap;
import java.util.HashSet;

public final class TryPlayStat {

    public static boolean inTrial = false;

    /**
     * Sent as k3 with every event, so each report records the value held at the moment it runs;
     * statK4 is sent as k4 in the same way.
     */
    public static int statK3 = 0;

    public static int statK4 = 0;

    private static final HashSet<Integer> reportedIds = new HashSet<>();

    // Trial lifecycle events go to the dedicated tracker, everything else to the general stat manager
    private static boolean isTrackedEvent(String action) {
        return "try_play_action_prepare".equals(action) || "try_play_prepare_fail".equals(action) || "try_play_prepare_success".equals(action) || "try_play_action_start_play".equals(action) || "try_play_action_start_play_fail".equals(action) || "try_play_action_exit".equals(action) || "trialplay_time".equals(action);
    }

    public static void reportEvent(String sessionId, String action, String arg1, String arg2, String arg3) {
        HashMap hashMap = new HashMap();
        hashMap.put("k1", sessionId);
        // The plain variant always sends NONE as k2; reportEventWithExtra puts the caller's value
        // there instead.
        hashMap.put("k2", "NONE");
        // cts is time since boot and ignores wall-clock changes; cts2 is the wall-clock time
        // formatted by DateTimeUtil.
        hashMap.put("cts", String.valueOf(SystemClock.elapsedRealtime()));
        hashMap.put("cts2", DateTimeUtil.formatFullMillis(System.currentTimeMillis()));
        hashMap.put("k3", String.valueOf(statK3));
        hashMap.put("k4", String.valueOf(statK4));
        if (isTrackedEvent(action)) {
            StatTracker.getInstance().track(action, arg1, arg2, arg3, hashMap);
        } else {
            StatManager.getInstance().recordWithMap(action, arg1, arg2, arg3, hashMap);
        }
    }

    public static void reportEventWithExtra(String sessionId, String action, String arg1, String arg2, String arg3, String extra) {
        HashMap hashMap = new HashMap();
        hashMap.put("k1", sessionId);
        hashMap.put("k2", extra);
        hashMap.put("cts", String.valueOf(SystemClock.elapsedRealtime()));
        hashMap.put("cts2", DateTimeUtil.formatFullMillis(System.currentTimeMillis()));
        hashMap.put("k3", String.valueOf(statK3));
        hashMap.put("k4", String.valueOf(statK4));
        if (isTrackedEvent(action)) {
            StatTracker.getInstance().track(action, arg1, arg2, arg3, hashMap);
        } else {
            StatManager.getInstance().recordWithMap(action, arg1, arg2, arg3, hashMap);
        }
    }

    @Deprecated
    public static void reportPlayTime(DownLoadItemDataWrapper wrapper, long startTime, String sessionId) {
        // A start of -1 means there is no start time, so nothing is sent; otherwise the duration
        // is the boot-relative time since start, so a start of 1000 with a current value of 61000
        // reports 60000, and trialplay_time goes to the tracker.
        if (startTime != -1 && wrapper != null) {
            reportEvent(sessionId, "trialplay_time", "sw", wrapper.getGameIdStr(), String.valueOf(SystemClock.elapsedRealtime() - startTime));
        }
    }

    /**
     * Synchronized because a HashSet is not safe for concurrent adds.
     */
    public static synchronized void addReportedId(int id) {
        reportedIds.add(Integer.valueOf(id));
    }
}
