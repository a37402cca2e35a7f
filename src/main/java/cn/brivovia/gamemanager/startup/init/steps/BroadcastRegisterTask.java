/*
 * Runs in the background process after AppVersionStep queues it, on the thread type given to the
 * constructor. It builds a BroadcastManager and registers four of its receivers through the
 * manager's context: connectivity, package add/replace/remove, external media and SIM state. It
 * then starts the push notification service only if that service is not already running. Last, it
 * attaches a foreground launch reporter to AppLaunchWatcher.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Intent;
import android.content.IntentFilter;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BroadcastManager;
import cn.brivovia.framework.monitor.launch.LaunchMonitor;
import cn.brivovia.gamemanager.system.service.AppLaunchWatcher;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;

final class BroadcastRegisterTask extends BaseTask {

    final AppVersionStep owner;

    BroadcastRegisterTask(AppVersionStep step, ThreadType tt) {
        super(tt);
        owner = step;
    }

    @Override
    public final void run() {
        // 注册广播
        BroadcastManager manager = new BroadcastManager();
        // Each receiver is created as an inner instance of this same manager and saved in the
        // manager's field before it is registered, so the manager holds a reference to every
        // receiver it registered.
        manager.networkStateReceiver = manager.new NetworkStateBroadcastReceiver();
        manager.context.registerReceiver(manager.networkStateReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        manager.packageStateReceiver = manager.new PackageStateChangeBroadcastReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI. A filter that declares no scheme matches
        // only intents without data, so without this line none of the three package actions would
        // be received.
        packageFilter.addDataScheme("package");
        manager.context.registerReceiver(manager.packageStateReceiver, packageFilter);
        manager.externalStorageReceiver = manager.new ExternalStorageReceiver();
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        mediaFilter.addAction("android.intent.action.MEDIA_BUTTON");
        mediaFilter.addAction("android.intent.action.MEDIA_CHECKING");
        mediaFilter.addAction("android.intent.action.MEDIA_EJECT");
        mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        mediaFilter.addAction("android.intent.action.MEDIA_NOFS");
        mediaFilter.addAction("android.intent.action.MEDIA_REMOVED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        mediaFilter.addAction("android.intent.action.MEDIA_SHARED");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
        mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // The media actions are matched only when the intent data uses the file scheme. Media
        // intents without that data URI do not reach this receiver.
        mediaFilter.addDataScheme("file");
        manager.context.registerReceiver(manager.externalStorageReceiver, mediaFilter);
        manager.simStateReceiver = manager.new SimStateReceiver();
        IntentFilter simFilter = new IntentFilter();
        // No data scheme is added, so this filter matches only SIM intents that carry no data URI.
        simFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        manager.context.registerReceiver(manager.simStateReceiver, simFilter);

        // The check is by service class name, which keeps the service from being started twice. A
        // failure to start is logged, and the launch reporter below is still set up.
        if (!DensityUtil.isServiceRunning(BrivoViaClientApplication.getUpgradedApplication(),
                NotificationsPushService.class.getName())) {
            try {
                BrivoViaClientApplication.getUpgradedApplication().startService(
                        new Intent(BrivoViaClientApplication.getUpgradedApplication(),
                                NotificationsPushService.class));
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }

        // 启动状态上报
        LaunchMonitor lcm = new LaunchMonitor();
        // The reporter is created only when the new monitor has none. It gets the app info and is
        // marked as foreground (inBackground false) before it is registered as a launch listener.
        if (lcm.reporter == null) {
            lcm.reporter = lcm.new Reporter();
            lcm.reporter.setAppInfo(AppUtils.getAppInfo());
            lcm.reporter.inBackground = false;
        }
        AppLaunchWatcher.addListener(lcm.reporter);
    }
}
