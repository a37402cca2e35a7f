/*
 * Runs on the monitor's executor to restore or reset the daily jank counters, load the current
 * jank config and, if monitoring is switched on, post a UI-thread task that starts it. The four
 * counter keys and the window start time sit in AppVersionStep storage and are reset together.
 * They are then copied into the JankMonitor fields that the record and ANR tasks increment.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

/*package*/
final class JankInitTask implements Runnable {

    final JankMonitor monitor;

    JankInitTask(JankMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        long lastStartTime = AppVersionStep.getInstance().getStorage().getLong("prefs_key_jank_last_start_time", 0L);
        // A stored time of 0 means no window has been opened yet, so all counters start at zero in
        // a window beginning now.
        if (lastStartTime == 0) {
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_un_jank_num", 0);
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_jank_num", 0);
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_num", 0);
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_stack_num", 0);
            AppVersionStep.getInstance().getStorage().putLong("prefs_key_jank_last_start_time", System.currentTimeMillis());
        } else {
            // A window lasts 24 hours (86,400,000 ms). One opened 25 hours ago is reset; one
            // opened 23 hours ago keeps its counts.
            if ((System.currentTimeMillis() - lastStartTime) > (24 * 60 * 60 * 1000)) {
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_un_jank_num", 0);
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_jank_num", 0);
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_num", 0);
                AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_stack_num", 0);
                AppVersionStep.getInstance().getStorage().putLong("prefs_key_jank_last_start_time", System.currentTimeMillis());
            }
        }

        monitor.unJankNum = AppVersionStep.getInstance().getStorage().getInt("prefs_key_un_jank_num", 0);
        monitor.jankNum = AppVersionStep.getInstance().getStorage().getInt("prefs_key_jank_num", 0);
        monitor.anrNum = AppVersionStep.getInstance().getStorage().getInt("prefs_key_anr_num", 0);
        monitor.anrStackNum = AppVersionStep.getInstance().getStorage().getInt("prefs_key_anr_stack_num", 0);

        // applyConfig leaves isPaOn unchanged on an empty or malformed config, so the start task
        // is posted only if some config has enabled it.
        String config = DynamicConfig.getInstance().getString(JankMonitor.FLEX_PARAMS_KEY_JANK);
        monitor.applyConfig(config);

        if (monitor.isPaOn) {
            TaskExecutor.execute(new JankStartTask(JankInitTask.this, "Jank[start]", ThreadType.UI));
        }
    }
}
