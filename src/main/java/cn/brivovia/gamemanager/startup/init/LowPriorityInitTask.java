/*
 * Runs the lower-priority startup work: the pull-up step when the is_start_task resource reads
 * "true", then U3 initialization in every case; it then records the elapsed time in StartupTimings
 * and calls reportIfReady.
 */
package cn.brivovia.gamemanager.startup.init;

import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.startup.init.steps.PullUpStep;
import cn.brivovia.gamemanager.startup.init.steps.U3InitTask;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.stat.log.PrintLog;

import elritia.wk.R;

final class LowPriorityInitTask implements InitTask {
    @Override
    public final void execute() {
        long ts = System.currentTimeMillis();
        final AfuBaseApplication ctx = BrivoViaClientApplication.getUpgradedApplication();
        // The flag is compared ignoring case, so "True" also enables the pull-up step, while any
        // other value skips it.
        if ("true".equalsIgnoreCase(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.is_start_task))) {
            PullUpStep.getInstance().handleMainProcess(ctx);
        }
        new U3InitTask().init(ctx);


        StartupTimings timings = StartupTimings.getInstance();
        long duration = System.currentTimeMillis() - ts;
        // Only a duration not yet set (zero or negative) is overwritten, so a second run keeps the
        // first measured value.
        if (timings.lowPriorityInitPathDur <= 0) {
            timings.lowPriorityInitPathDur = duration;
        }
        StartupTimings.getInstance().reportIfReady();
        if (PrintLog.isDebug())
            Log.d("init_time# ", "LowPriorityInitPath : " + (System.currentTimeMillis() - ts) + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
    }
}
