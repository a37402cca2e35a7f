/*
 * Times the key startup step: it lazily creates the shared ActivityIdStep, initializes it with the
 * application, stores the elapsed milliseconds in StartupTimings and logs them in debug builds.
 */
package cn.brivovia.gamemanager.startup.init;

import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.ActivityIdStep;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.stat.log.PrintLog;

final class KeyInitStepTask implements InitTask {
    @Override
    public final void execute() {
        long keyInitPathStart = System.currentTimeMillis();
        // The step instance is created on first use only, so later runs reuse the same object.
        if (ActivityIdStep.instance == null) {
            ActivityIdStep.instance = new ActivityIdStep();
        }
        ActivityIdStep.instance.init(BrivoViaClientApplication.getUpgradedApplication());
        StartupTimings.getInstance().setKeyInitPathDur(System.currentTimeMillis() - keyInitPathStart);
        // The logged time is measured again, and is followed by the time since app start.
        if (PrintLog.isDebug())
            Log.d("init_time# ", "KeyInitStep : " + (System.currentTimeMillis() - keyInitPathStart) + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
    }
}
