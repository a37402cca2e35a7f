/*
 * Initializes NetworkStateMonitor and MasoHelper in every process. In the background process it
 * also attaches a traffic reporter to AppLaunchWatcher. The class has no getInstance; its
 * package-private instance field is created and initialized by ShortcutStep.init.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.framework.monitor.NetworkTrafficMonitor;
import cn.brivovia.gamemanager.system.service.AppLaunchWatcher;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.maso.MasoHelper;
import cn.brivovia.library.util.AppUtils;

public final class NetworkInitStep extends InitStep {

    static NetworkInitStep instance;

    @Override
    protected final void handleCommon(Context context) {
        NetworkStateMonitor.init();
        MasoHelper.init2(context);
    }

    @Override
    protected final void handleMainProcess(Context context) {

    }

    @Override
    protected final void handleBackProcess(Context context) {
        NetworkTrafficMonitor networkTrafficMonitor = new NetworkTrafficMonitor();
        if (networkTrafficMonitor.reporter == null) {
            networkTrafficMonitor.reporter = networkTrafficMonitor.new TrafficReporter();
            networkTrafficMonitor.reporter.setAppInfo(AppUtils.getAppInfo());
        }
        // Unlike BroadcastRegisterTask, this sets inBackground to false even when the reporter
        // already existed, not only when it is first created.
        networkTrafficMonitor.reporter.inBackground = false;
        AppLaunchWatcher.addListener(networkTrafficMonitor.reporter);
    }
}
