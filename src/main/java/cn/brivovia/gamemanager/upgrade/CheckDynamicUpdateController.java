/*
 * Finds a newer build that can be loaded dynamically, downloads it, and passes it to the preload
 * service. The static checkAndNotifyNewVersion posts a one-time notification in the main process
 * after a new version is installed. It then sends the check message and registers an alarm that
 * sends it again. handleMessage forwards every message out of the main process over IPC, so only
 * another process runs the check. That process gates the check on network type and a minimum
 * interval, sets checking, and calls ClientUpgradeChecker with a DynamicCheckCallback. That path
 * leads to startApkDownload and then to onDownloadFailed or startPreload, which both clear
 * checking.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.upgrade.check.ClientUpgradeChecker;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.common.util.HashUtil;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.NotificationUtil;

import com.norrirel.afu.core.preload.AfuPreloadCompleteReceiver;
import com.norrirel.afu.core.preload.AfuPreloadService;
import com.norrirel.afu.core.io.IoUtils2;

import org.json.JSONObject;

import java.io.File;

import elritia.wk.R;

/**
 * 检测afu动态更新版本，下载并预加载。
 */
@RegisterMessages(messages = {"check_new_dynamic_update_version", "test_download_dynamic_update_version"})
@RegisterNotifications(notifications = {"base_biz_network_state_changed"})
public class CheckDynamicUpdateController extends BaseController implements NotifyListener {

    // 是否正在检测中。。。只允许同时一个探测版本更新的请求
    volatile boolean checking = false;

    // Compares the installed version name with the stored one, so the notification appears once
    // per new install. For example, saved "1.2" and current "1.3" stores "1.3" and notifies, and
    // the next call finds them equal and skips. The check message and the alarm registration run
    // in whichever process calls this.
    public static void checkAndNotifyNewVersion() {
        AfuBaseApplication context = BrivoViaClientApplication.getInstance();
        if (context.isMainProcess()) {
            String packageVersion = AppUtil.getVersionName(context);
            // The empty default means a first run, where nothing was ever saved, also counts as a
            // new version and notifies.
            String lastPackageVersion = AppVersionStep.getInstance().getStorage().getString("sp_key_saved_afu_version", "");
            StatLogger.log("CheckDynamicUpdateController showNotificationIfNewAfuVersion, current=" + packageVersion + "，saved=" + lastPackageVersion);
            if (!TextUtils.equals(packageVersion, lastPackageVersion)) {
                // 版本号与上次不同。说明是一个新版本安装成功了。记录。
                AppVersionStep.getInstance().getStorage().putString("sp_key_saved_afu_version", packageVersion);

                // 发送一个通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(NotificationUtil.getSmallIconRes());
                builder.setAutoCancel(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle(context.getString(R.string.app_name));
                String content = context.getString(R.string.notification_content_afu_success);
                builder.setContentText(content);
                builder.setTicker(content);

                // 点击本条通知后，进入首页
                Intent resultIntent = new Intent(BrivoViaClientApplication.getInstance(), MainActivity.class);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("bundle_key_from_main_activity", true);
                resultIntent.putExtra("pullUpFrom", "tzl_afu_new_ver");
                // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent that
                // already exists is reused, with its extras replaced by these.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(BrivoViaClientApplication.getInstance(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(resultPendingIntent);

                // The builder's identity hash is used as the notification id, so repeated calls
                // generally post separate notifications instead of replacing one.
                NotificationUtil.showNotification(builder.hashCode(), builder.build());
            }
        }

        // 检测一次是否有新版本。
        GenericFramework.getInstance().getEnvironment().sendMessage("check_new_dynamic_update_version");

        // Each time alarm event 1017 fires, this resends the check message, and the gates in
        // handleMessage decide whether a request is actually made.
        BrivoViaAlarmController.registerAlarmEvent(1017, new BrivoViaAlarmController.AlarmEventTask() {
            @Override
            public void run(JSONObject settings) {
                // 监听定时触发
                GenericFramework.getInstance().getEnvironment().sendMessage("check_new_dynamic_update_version");
            }
        });
    }

    // Registered only for the network state notification, so every network change asks for a
    // check, and handleMessage filters it by network type and interval.
    @Override
    public void onNotify(BizMessage msg) {
        super.onNotify(msg);
        // 网络状态变化时，重新检测
        environment.sendMessage("check_new_dynamic_update_version");
    }


    @Override
    public final void handleMessage(String bizName, Bundle arg, IResultListener resultListener) {
        if (ProcessInfo.getInstance().isMainProcess()) {
            // Only the name and bundle cross the process boundary, and the result listener is not
            // passed on.
            IPCMessageTransfer.sendMessage(bizName, arg);
        } else {
            if ("check_new_dynamic_update_version".equals(bizName)) {
                logMessage("start to check afu dynamic update......");

                // Once a preload has completed, every later check or test download is refused
                // until the main process restarts.
                if (AfuPreloadCompleteReceiver.isPreloadCompleted()) {
                    // 预加载已完成，需要重启主进程
                    logMessage("afu preload is already completed. please kill the main process!");
                    return;
                }

                // A forced update skips the network and interval gates, but not the
                // preload-completed check or the checking flag.
                boolean forceUpdate = (arg != null) && arg.getBoolean("is_force_update");

                if (!forceUpdate) {
                    // 如果不是wifi，则返回
                    boolean isWifi;
                    if (DynamicConfig.getInstance().getBoolean("check_afu_dynamic_update_no_wifi")) {
                        // 当发现远端开关后，任何状态都检测。
                        isWifi = true;
                    } else {
                        // 否则，wifi才检测
                        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getInstance());
                        // A null network type counts as not wifi.
                        isWifi = (networkType != null) && networkType.isWifi();
                    }

                    if (!isWifi) {
                        logMessage("not wifi, return");
                        return;
                    }

                    // 读取配置，看看能否检测。
                    int intervalHours = DynamicConfig.getInstance().getInt("check_afu_dynamic_update_hours");
                    // Any configured value below 6, including zero or a negative number, becomes 6
                    // hours.
                    if (intervalHours < 6) {
                        // 保持安全
                        intervalHours = 6;
                    }

                    // For example, 6 hours gives 6 * 3600 * 1000 = 21,600,000 ms.
                    final long CHECK_INTERVAL = intervalHours * 3600 * 1000;

                    // The default of 0 makes the first check pass the interval gate.
                    long lastTime = AppVersionStep.getInstance().getStorage().getLong("sp_key_last_check_afu_dynamic_update_time", 0);
                    // The remaining wait is the interval minus the elapsed time. For example, with
                    // a 6 h interval and a last check 2 h ago, 4 h remain and the call returns. A
                    // stored time later than the current clock also keeps this positive.
                    if (CHECK_INTERVAL - (System.currentTimeMillis() - lastTime) > 0) {
                        logMessage("not timeout yet, return");
                        return;
                    }

                }

                // The flag limits the process to one check or download at a time. Every exit
                // further down the chain must reset it.
                if (checking) {
                    logMessage("already checking, return");
                    return;
                }

                // start to check......
                checking = true;

                reportStat("dynamic_update_check_start");

                final Context context = getContext();
                // The callback owns the outcome from here: it either clears checking or starts the
                // download.
                ClientUpgradeChecker.checkNewVersion(context, null, true, new DynamicCheckCallback(this, context));
            } else if ("test_download_dynamic_update_version".equals(bizName)) {
                // The test message needs a bundle carrying a non-empty "url".
                if (arg == null) return;

                if (AfuPreloadCompleteReceiver.isPreloadCompleted()) {
                    // 预加载已完成，需要重启主进程
                    logMessage("afu preload is already completed. please kill the main process!");
                    return;
                }

                String downloadUrl = arg.getString("url");

                if (TextUtils.isEmpty(downloadUrl)) {
                    logMessage("empty url, return");
                    return;
                }

                if (checking) {
                    logMessage("already checking, return");
                    return;
                }

                // start to check......
                checking = true;

                // The file name comes from the URL hash with size 0 and no version. A URL starting
                // with "/" is preloaded directly if that file exists.
                startApkDownload(HashUtil.hash(downloadUrl) + ".so", 0, downloadUrl, "");
            }
        }
    }

    // The download or preload decision runs on the IO thread, off the caller's thread.
    void startApkDownload(String apkName, long fileSize, String downloadUrl, String upgradeVersion) {
        TaskExecutor.execute(new DynamicDownloadTask(this, ThreadType.IO, apkName, downloadUrl, fileSize, upgradeVersion));
    }

    // Deletes the whole upgrade directory so no partial file is left, reports the error code, and
    // frees the checking flag for the next trigger.
    void onDownloadFailed(File upgradeDir, int errorCode, String upgradeVersion) {
        IoUtils2.delete(upgradeDir);

        reportStat("dynamic_update_check_download_failed", "upgrade_version", upgradeVersion, "code", String.valueOf(errorCode));

        logMessage("apk file download failed, so sadly, error=" + errorCode);

        checking = false;
    }

    // The check time is stored before the preload attempt, so the interval gate applies even if
    // startPreload throws. checking is cleared either way.
    void startPreload(File apkFile, String upgradeVersion) {
        reportStat("dynamic_update_check_start_preload", "upgrade_version", upgradeVersion);

        // 同时记录下这次时间，以便作为下一次是检测的手段。
        AppVersionStep.getInstance().getStorage().putLong("sp_key_last_check_afu_dynamic_update_time", System.currentTimeMillis());

        try {
            // 开始preload， 子进程实例化后，预加载
            AfuPreloadService.startPreload(getContext(), apkFile.getAbsolutePath());

            reportStat("dynamic_update_check_preload_started", "upgrade_version", upgradeVersion);
        } catch (Exception e) {
            StatLogger.logException(e);
        }

        checking = false;
    }

    // Besides logging, sends each message as an IPC notification so a debug page in any process
    // can display it.
    static void logMessage(String message) {
        StatLogger.log("CheckDynamicUpdateController afu message, " + message);

        // 通知调试页面
        IPCNotificationTransfer.sendNotification("check_afu_dynamic_update_message", "message", message);
    }

    // The varargs are alternating keys and values, for example ("upgrade_version", "2.1", "code",
    // "3"), sent under the "ctBase" category.
    static void reportStat(String name, String... data) {
        WaStatUtils.sendEvent("ctBase", WaEvent.create(name).addParams((Object[]) data));
    }
}
