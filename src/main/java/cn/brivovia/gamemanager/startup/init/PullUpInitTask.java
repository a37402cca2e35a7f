/*
 * Performs the pull-up initialization. When the is_start_task string resource reads "true" in any
 * case, it runs the pull-up step. It then always runs U3 initialization, records the elapsed time
 * as pullUpInitDur and calls reportIfReady.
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

final class PullUpInitTask implements InitTask {
    @Override
    public final void execute() {
        long ts = System.currentTimeMillis();
        final AfuBaseApplication ctx = BrivoViaClientApplication.getUpgradedApplication();
        if ("true".equalsIgnoreCase(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.is_start_task))) {
            PullUpStep.getInstance().handleMainProcess(ctx);
        }
        new U3InitTask().init(ctx);

        StartupTimings timings = StartupTimings.getInstance();
        long duration = System.currentTimeMillis() - ts;
        // pullUpInitDur is written only while it is zero or negative, so the first measured run is
        // the one kept.
        if (timings.pullUpInitDur <= 0) {
            timings.pullUpInitDur = duration;
        }
        StartupTimings.getInstance().reportIfReady();
        // The debug line measures the elapsed time again and adds the time since app start.
        if (PrintLog.isDebug())
            Log.d("init_time# ", "PullUpInitPath : " + (System.currentTimeMillis() - ts) + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
    }
}
