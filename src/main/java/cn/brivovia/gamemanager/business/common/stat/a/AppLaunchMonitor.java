/*
 * Counts app launches and reports them through activity lifecycle callbacks. The first
 * onActivityStarted an instance sees may send one "app_launch" upload, but only when the stored
 * last-report time is not on the same day as now. The upload says whether this is the first launch
 * ever and how many MainActivity starts have built up since the last report. Every MainActivity
 * start adds one to that count, which is kept in GlobalContext storage with the first-launch flag
 * and the last-report time.
 */
package cn.brivovia.gamemanager.business.common.stat.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.stat.StatUploader;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class AppLaunchMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Cleared after the first start, so each instance tries to report only once even though
     * activities start many times.
     */
    private boolean firstActivityStart = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (firstActivityStart) {
            // Runs before the increment below, so the MainActivity start that triggers a report
            // lands in the next count: with a stored count of 3, the report sends 3, resets to 0,
            // then this start raises it to 1.
            reportLaunch();
            firstActivityStart = false;
        }
        // Compares the exact runtime class name, so a subclass of MainActivity is not counted.
        if ("cn.brivovia.gamemanager.activity.MainActivity".equals(activity.getClass().getName())) {
            incrementLaunchTimes();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Nothing
    }

    private void reportLaunch() {
        // When the last report was the same day, nothing is sent or reset and the count keeps
        // growing.
        if (shouldReport()) {
            Map<String, String> params = new HashMap<>();
            // Read before markNotFirstLaunch so the very first report carries "first"; an unset
            // flag reads as true.
            boolean isFirst = isFirstLaunch();
            params.put("k1", isFirst ? "first" : "non-first");
            params.put("k2", String.valueOf(getLaunchTimes()));
            StatUploader.upload("app_launch", params);
            saveLastReportTime();
            if (isFirst) {
                markNotFirstLaunch();
            }
            resetLaunchTimes();
        }
    }

    private boolean isFirstLaunch() {
        return GlobalContext.getInstance().getStorage().getBoolean("pref_key_first_launch_app", true);
    }

    private void markNotFirstLaunch() {
        GlobalContext.getInstance().getStorage().putBoolean("pref_key_first_launch_app", false);
    }

    private boolean shouldReport() {
        long time = GlobalContext.getInstance().getStorage().getLong("pref_key_last_report_launch_time", 0L);
        return !DateUtil.isSameDay(time, System.currentTimeMillis());
    }

    private void saveLastReportTime() {
        GlobalContext.getInstance().getStorage().putLong("pref_key_last_report_launch_time", System.currentTimeMillis());
    }

    private long getLaunchTimes() {
        return GlobalContext.getInstance().getStorage().getLong("pref_key_app_launch_times", 0L);
    }

    private void incrementLaunchTimes() {
        long times = getLaunchTimes() + 1;
        GlobalContext.getInstance().getStorage().putLong("pref_key_app_launch_times", times);
    }

    private void resetLaunchTimes() {
        GlobalContext.getInstance().getStorage().putLong("pref_key_app_launch_times", 0L);
    }
}
