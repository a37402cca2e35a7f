/*
 * Main startup init path, timed from start to end. It initializes push delivery through
 * StartupHelper, plus two vendor channels when their checks allow. It then runs the shared
 * MainInitStep and configures the shield SDK. In the main process only, it checks for a shield
 * update when the configured interval has passed since the last recorded check. The elapsed time
 * is stored as StartupTimings.normalInitPathDur unless a positive value is already there.
 */
package cn.brivovia.gamemanager.startup.init;

import android.util.Log;

import cn.brivovia.agoo.channel.PushSwitch;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.init.steps.MainInitStep;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.moneyshield.ShieldUpdateListener;
import cn.brivovia.library.stat.log.StatLogger;

import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.update.UpdateWrapper;

final class NormalInitPath implements InitTask {
    NormalInitPath() {
    }

    @Override
    public final void execute() {
        long currentTimeMillis = System.currentTimeMillis();
        StartupHelper.initAccs(BrivoViaClientApplication.getUpgradedApplication());
        // This vendor push init runs only when the check returns true; the next channel depends on
        // PushSwitch instead.
        if (org.android.agoo.xiaomi.a_2.a(BrivoViaClientApplication.getUpgradedApplication())) {
            StartupHelper.initXiaomiPush(BrivoViaClientApplication.getUpgradedApplication());
        }
        if (PushSwitch.isHuaweiPushEnabled()) {
            org.android.agoo.huawei.a_2.a(BrivoViaClientApplication.getUpgradedApplication());
        }
        // Lazily creates the shared step before initializing it with the application.
        if (MainInitStep.instance == null) {
            MainInitStep.instance = new MainInitStep();
        }
        MainInitStep.instance.init(BrivoViaClientApplication.getUpgradedApplication());
        AfuBaseApplication upgradedApplication = BrivoViaClientApplication.getUpgradedApplication();
        Config.init(upgradedApplication, "brivovia", "", 0, "YOUR_APP_KEY", 3);
        Config.setSecurityAuthCode("");
        Log.e("Shield###", "init complete");
        if (ProcessInfo.getInstance().isMainProcess()) {
            long j = AppVersionStep.getInstance().getStorage().getLong("prefs_key_shield_last_check_time", 0L);
            // configured interval is in hours
            long c2 = DynamicConfig.getInstance().getLong("qd_check_interval") * 3600 * 1000;
            // With no recorded check, the stored time is 0, so the check runs unless the interval
            // exceeds the current epoch time in milliseconds. Example: an interval of 24 gives
            // 86400000 ms, so a check made 20 hours ago is skipped.
            if (System.currentTimeMillis() - j > c2) {
                Log.e("Shield###", "Check for update");
                UpdateWrapper.checkForUpdate(upgradedApplication, new ShieldUpdateListener());
            } else {
                Log.e("Shield###", "No need to update");
            }
        }
        StartupTimings instance2 = StartupTimings.getInstance();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Keeps only the first positive duration.
        if (instance2.normalInitPathDur <= 0) {
            instance2.normalInitPathDur = currentTimeMillis2;
        }
        if (StatLogger.isDebugEnabled()) {
            Log.d("init_time# ", "NormalInitPath : " + (System.currentTimeMillis() - currentTimeMillis) + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
        }
    }
}
