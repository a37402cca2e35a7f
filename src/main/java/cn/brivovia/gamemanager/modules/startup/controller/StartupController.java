/*
 * Drives app startup through messages. A launcher message resets and runs an ordered chain of
 * steps, close-page messages resume the chain where it stopped, and another message loads the
 * startup parameters. The steps array, stepIndex and the single launchArgs bundle persist between
 * messages, so values one step writes are visible to later steps. It also reports a stat when the
 * main screen first reaches the foreground after each parameter load.
 */
package cn.brivovia.gamemanager.modules.startup.controller;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.upgrade.UpgradeChecker;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.gamemanager.modules.startup.biz.StartupApi;
import cn.brivovia.gamemanager.modules.startup.biz.startmodel.StartModelLoader;
import cn.brivovia.gamemanager.modules.startup.controller.step.GuideVideoStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.GuideViewPagerStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.HomeStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.InterestStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.PermissionStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.SplashClickStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.SplashStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.StartupStep;
import cn.brivovia.gamemanager.modules.startup.controller.step.UrlJumpStep;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DateUtil;

import java.util.List;

/**
 * 启动控制器
 */
@RegisterMessages(messages = {
        "cn.brivovia.gamemanager.startup.onlauncher",
        "cn.brivovia.gamemanager.startup.msg_on_close_launcher_page",
        "cn.brivovia.gamemanager.startup.msg_on_update_splash",
        "cn.brivovia.gamemanager.startup.msg_on_get_active_params",
        StartupMessageKeys.downloadSplashImageMsg,
        StartupMessageKeys.downloadGuideVideoMsg,
        "cn.brivovia.gamemanager.startup.pullup.fragment.close",
        "msg_on_started_main_foreground"
})
public class StartupController extends BaseController {
    private StartupStep splashStep = new SplashStep();
    private StartupStep splashClickStep = new SplashClickStep();
    private StartupStep urlJumpStep = new UrlJumpStep();
    private StartupStep guideVideoStep = new GuideVideoStep();
    private StartupStep guideViewPagerStep = new GuideViewPagerStep();
    private StartupStep interestStep = new InterestStep();
    private StartupStep homeStep = new HomeStep();

    // Order matters. runSteps tries the steps front to back and stops at the first that shows.
    // GuideViewPagerStep also reads a flag that GuideVideoStep writes into the arguments, so the
    // video step must come first.
    private StartupStep[] steps = new StartupStep[] {new PermissionStep(), splashStep, splashClickStep, urlJumpStep, guideVideoStep, guideViewPagerStep, interestStep, homeStep};
    // Index of the next step to try. It survives between messages, so a close message resumes
    // after the step that last showed.
    private int stepIndex = 0;
    private long startTime;
    private Bundle launchArgs;

    private StartModelLoader startModelLoader = new StartModelLoader();

    private boolean reportedMainForeground;

    @Override
    public void onMessage(String msgId, Bundle bundle, IResultListener listener) {
        if ("cn.brivovia.gamemanager.startup.onlauncher".equals(msgId)) {
            stepIndex = 0;
            StartupMessenger.notifyStartUp();
            launchArgs = bundle;
            // Without arguments the launch is a normal start. Otherwise the caller's bundle is
            // kept and modified in place, and it counts as a pull-up only when url and params
            // parse into an action. Only then is the delayed upgrade check scheduled.
            if (launchArgs == null) {
                launchArgs = new Bundle();
                launchArgs.putBoolean("from_pull_up", false);
            } else {
                boolean valid = isUrlActionValid(launchArgs);
                launchArgs.putBoolean("from_pull_up", valid);
                if (valid) {
                    scheduleUpgradeCheck();
                }
            }
            runSteps(launchArgs);
        } else if ("cn.brivovia.gamemanager.startup.pullup.fragment.close".equals(msgId) || "cn.brivovia.gamemanager.startup.msg_on_close_launcher_page".equals(msgId)) {
            if (launchArgs == null) {
                launchArgs = new Bundle();
            }
            if (bundle != null) {
                // Extras from the closing page are merged into the shared arguments before the
                // chain resumes, so keys such as a splash-click url reach the following steps.
                launchArgs.putAll(bundle);
            }
            runSteps(launchArgs);
        } else if ("cn.brivovia.gamemanager.startup.msg_on_get_active_params".equals(msgId)) {
            // Resetting the time and the reported flag here makes the foreground stat fire once
            // per parameter load, with k3 measured from this moment.
            startTime = System.currentTimeMillis();
            reportedMainForeground = false;
            startModelLoader.loadStartUpModel(listener);
        } else if ("cn.brivovia.gamemanager.startup.msg_on_update_splash".equals(msgId)) {
            StartupApi.fetchSplashList(getContext());
        } else if (StartupMessageKeys.downloadSplashImageMsg.equals(msgId)) {
            List<String> list = bundle.getStringArrayList("list");
            if (list != null && !list.isEmpty()) {
                SplashHelper.preloadSplashImages(getContext(), list);
            }
        } else if ("msg_on_started_main_foreground".equals(msgId)) {
            reportMainForeground();
        }
    }

    // k1 is a persisted counter that starts at 1 and is bumped after each report. k2 is 1 when
    // DateUtil.isSameDay matches the install time and now. k3 is the milliseconds since the
    // parameter load. For example, the third report sends k1=3 and stores 4.
    private void reportMainForeground() {
        if (reportedMainForeground) {
            return;
        }

        reportedMainForeground = true;

        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        int k1;
        int k2;
        int first = prefStore.getInt("prefs_key_first_main_activity_foreground", 1);
        k1 = first;
        PackageInfo info = AppUtil.getPackageInfo2(getContext());
        if (DateUtil.isSameDay(info.firstInstallTime, System.currentTimeMillis())) {
            k2 = 1;
        } else {
            k2 = 0;
        }
        BizLogBuilder.ofStat("main_resume").put("k1", k1).put("k2", k2).put("k3", System.currentTimeMillis() - startTime).commit();
        prefStore.putInt("prefs_key_first_main_activity_foreground", first + 1);
    }

    // Moves stepIndex forward, with i only bounding the loop. Each step whose shouldShow is true
    // has show called, and the first show returning true ends the run with stepIndex past it.
    // Example: starting at 1 with no splash but a splash-click url, stepIndex goes from 1 to 2,
    // SplashClickStep shows, and stepIndex ends at 3, so the next close message starts at
    // UrlJumpStep.
    private void runSteps(Bundle args) {
        boolean handled = false;
        try {
            if (steps != null && stepIndex >= steps.length) {
                // A finished chain restarts from the first step, so a later run tries the
                // permission step again.
                stepIndex = 0;
            }
            if (steps != null && stepIndex >= 0) {
                for (int i = stepIndex; i < steps.length; i++) {
                    if (steps[stepIndex].shouldShow(args)) {
                        if (steps[stepIndex].show(args)) {
                            handled = true;
                            stepIndex++;
                            break;
                        }
                    }
                    stepIndex++;
                }
            }
        } catch (Exception e) {
            StatLogger.w(e);
        }
        // If no step showed, or a step threw, the home step is shown as the fallback with the
        // shared arguments.
        if (!handled) {
            homeStep.show(launchArgs);
        }
    }

    private boolean isUrlActionValid(Bundle args) {
        if (args != null && !args.isEmpty()) {
            Navigation.Action action = Navigation.Action.parse(BundleArgs.getString(args, "url"), BundleArgs.getBundle(args, "params"));
            if (action != null) {
                return true;
            }
        }
        return false;
    }

    // The delay setting is in seconds and defaults to 10, giving 10000 ms before the check runs.
    private void scheduleUpgradeCheck() {
        int delayCheck = SettingsStore.getInstance().get("flex_upgrade_check_delay", 10);
        TaskRunner.postDelayed(delayCheck * 1000, new Runnable() {
            @Override
            public void run() {
                UpgradeChecker.checkUpgrade("delay");
            }
        });
    }
}
