package cn.brivovia.library.notify;

import android.view.View;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Counts dismissals. On the maxTimes-th dismissal it resets the count and stores a forbid-until
 * time.
 */
final class CleanDialogCancelListener implements View.OnClickListener {
    final CleanDialogShower owner;

    CleanDialogCancelListener(CleanDialogShower owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int ignoreTimes = AppVersionStep.getInstance().getStorage().getInt("prefs_key_clean_ignore_times", 0);
        int maxTimes = DynamicConfig.getInstance().getInt("qd_max_ignore_times");
        ignoreTimes++;


        StatLogger.logFormat("qd### showCleanNotifyDialog ignoreTimes = %d", ignoreTimes);
        // Reaching or passing a positive maxTimes triggers the reset; a maxTimes of 0 or less
        // never triggers and the count keeps growing.
        if (maxTimes > 0 && ignoreTimes >= maxTimes) {
            int limitTime = DynamicConfig.getInstance().getInt("qd_ignore_day_range");
            // 24L keeps the product in long. For example, 3 days gives now + 259200000 ms.
            long dltTime = limitTime * 24L * 3600 * 1000 + System.currentTimeMillis();
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_clean_ignore_times", 0);
            AppVersionStep.getInstance().getStorage().putLong("prefs_key_clean_forbid_time", dltTime);
        } else {
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_clean_ignore_times", ignoreTimes);
        }

        StatManager.getInstance().recordArgs("btn_click", "zmtz_hl");
        CleanDialog.getInstance().dismiss();
    }
}
