/*
 * Checks for a new full client version and drives the upgrade dialog and APK download.
 * "check_new_version" calls ClientUpgradeChecker with this controller as its ResultCallback.
 * onSuccess and onFailure both lead into handleCheckResult, which stores whether a new version
 * exists, broadcasts "base_biz_has_new_version", and queues an UpgradeDialogPresenter in
 * StartupDialogManager. The download entry points either start UpgradeService for a background
 * download or run DownloadApkTask behind a progress dialog. "close_upgrade_window" dismisses a
 * queued dialog and arms suppressDialog.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.framework.adapter.VersionInfoArg;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.gamemanager.startup.dialog.StartupDialog;
import cn.brivovia.gamemanager.startup.dialog.StartupDialogManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.gamemanager.upgrade.check.ClientUpgradeChecker;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.ProgressDialog;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ResultCallback;

import java.util.Map;

/**
 * 客户端新版本检测
 *
 */
@RegisterMessages(messages = {"check_new_version", "close_upgrade_window", "update_get_upgrade_info"})
@RegisterNotifications(notifications = {"base_biz_show_version_info_message_box", "first_show_home"})
public class CheckUpdateController extends BaseController implements NotifyListener, ResultCallback {

    // A one-shot flag: set by "close_upgrade_window" and consumed by the next showUpgradeDialog,
    // which then shows nothing.
    private boolean suppressDialog = false;
    Context context;

    // Uses the application context so the controller does not keep any activity alive.
    public CheckUpdateController() {
        context = GenericFramework.getInstance().getEnvironment().getApplicationContext();
    }

    @Override
    public final void onSuccess(Object result) {
        // Assumes the checker always delivers a ClientUpgradeResult, and a null result is handled
        // later as "no new version".
        ClientUpgradeResult mUpgradeResult = (ClientUpgradeResult) result;
        handleCheckResult(mUpgradeResult);
    }

    @Override
    public final void handleMessage(String action, Bundle arg1, IResultListener arg2) {
        switch (action) {
            case "check_new_version":
                // arg1 must be non-null here, because getBoolean is called on it directly.
                boolean isForceUpdate = arg1.getBoolean("is_force_update");
                // Without a forced update, the call returns if the upgrade service is already
                // running, auto-check is turned off (default on), or no network is available. A
                // forced update skips all three gates.
                if (!isForceUpdate
                        && (AppUtil.isUpgradeServiceRunning(context)
                        || !AppVersionStep.getInstance().getStorage().getBoolean("auto_check_new_version", true))
                        || (!isForceUpdate && !DensityUtil.isNetworkAvailable())) {
                    return;
                }

                ClientUpgradeChecker.checkNewVersion(context, null, false, this);

                break;
            case "update_get_upgrade_info":
                // Fetching upgrade info runs as a low-priority task on a separate thread.
                TaskExecutor.execute(new UpgradeInfoTask(this, ThreadType.OTHER, TaskPriority.LOWER));

                break;
            case "close_upgrade_window":
                StartupDialogManager dialogManager = StartupDialogManager.getInstance();
                // Dismisses only the first dialog that the map's iteration yields, because the
                // loop breaks after one entry.
                if (dialogManager.dialogs != null && !dialogManager.dialogs.isEmpty()) {

                    for (Map.Entry<StartupDialog, Object> mEntry : dialogManager.dialogs.entrySet()) {
                        dialogManager.dismissDialog(mEntry.getKey());
                        break;
                    }
                }
                // The flag is set even when no dialog was dismissed, so the next check result
                // shows no dialog.
                suppressDialog = true;
                break;
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        if (msg.name.equals("base_biz_show_version_info_message_box")) {
            // The serializable argument carries the message text and a
            // MessageBoxDialog.ResultListener, both cast when used.
            VersionInfoArg etaArg = (VersionInfoArg) msg.data.getSerializable("show_version_info_arg");

            Activity current = environment.getCurrentActivity();
            // The box appears only over a BaseActivityWrapper; with any other current activity the
            // notification is dropped.
            if (current instanceof BaseActivityWrapper) {
                ((BaseActivityWrapper) current).getActivityHelper().showVersionInfo((String) etaArg.message,
                        (MessageBoxDialog.ResultListener) etaArg.listener,
                        current);
            }
        }
    }


    @Override
    public final void onFailure(int errorCode, String msg) {
        // A failed check is treated the same as "no new version": the flag is cleared and false is
        // broadcast.
        handleCheckResult((ClientUpgradeResult) null);
    }

    /**
     * version检测的回调逻辑，可以获知下载地址，添加新的版本通知
     */
    private void handleCheckResult(final ClientUpgradeResult mUpgradeResult) {
        try {
            boolean hasNewVersion;
            KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            // The current version code is stored only when an update exists, so a later "no
            // update" result leaves the earlier value untouched.
            if (mUpgradeResult != null) {
                hasNewVersion = true;
                storage.putBoolean("pref_has_new_version", hasNewVersion);
                storage.putInt("pref_old_version", AppVersionStep.getInstance().getVersionCode());
            } else {
                hasNewVersion = false;
                storage.putBoolean("pref_has_new_version", hasNewVersion);
            }
            {
                // 检测到新版本，发送通知
                Bundle mBundle = new Bundle();
                // The notification is sent for both outcomes; listeners read "bool" to tell them
                // apart.
                mBundle.putBoolean("bool", hasNewVersion);
                BizMessage message = BizMessage.create("base_biz_has_new_version", mBundle);
                environment.sendNotification(message);
            }
            if (mUpgradeResult != null) {
                showUpgradeDialog(mUpgradeResult);
            }
        } catch (Exception e) {
            // Any exception from storage or from showing the dialog is only logged, so the check
            // callback never throws.
            StatLogger.logError("SlidMenu#SlidingMenuLogic responsecheckNewVersion cause exception: " + e.toString());
        }
    }

    private void showUpgradeDialog(final ClientUpgradeResult mUpgradeResult) {
        if (mUpgradeResult == null) {
            return;
        }
        if (suppressDialog) {
            suppressDialog = false;
            return;
        }

        final String description = mUpgradeResult.description;
        // app download url
        final String downloadUrl = mUpgradeResult.downloadUrl;
        final boolean isForce = mUpgradeResult.force;

        final String versionName = mUpgradeResult.versionName;
        final long fileSize = mUpgradeResult.size;
        String fileName = "";
        final String releaseTime = mUpgradeResult.uploadTime;
        // For example, versionName "5.2.0" and size 1048576 give "5.2.0_1048576.apk". A missing
        // name or a size of zero or less leaves the name empty, and then downloadOrInstallBrivoVia
        // skips the local-file check.
        if (!TextUtils.isEmpty(versionName) && fileSize > 0) {
            fileName = versionName + "_" + String.valueOf(fileSize) + ".apk";
        }

        final String fName = fileName;
        final String channel = AppUtils.getChannel(context);
        StatLogger.log("init# " + " showUpgradeDialog");

        StartupDialogManager dialogManager = StartupDialogManager.getInstance();
        // Both listeners receive this controller, the channel, the URL and the file name. The
        // presenter chooses between them from isForce.
        UpgradeDialogPresenter presenter = new UpgradeDialogPresenter(description, versionName, fileSize, releaseTime, isForce,
                new ForcedUpgradeDialogListener(this, channel, downloadUrl, fName),
                new OptionalUpgradeDialogListener(this, channel, downloadUrl, fName));

        // Each call adds a new presenter, but one is shown here only when it is the sole entry.
        // Otherwise it stays queued behind the dialogs already in the map.
        dialogManager.dialogs.put(presenter, null);

        if (dialogManager.dialogs.size() == 1) {
            presenter.show();
        }
    }

    /**
     * 文件名不为空时，先检查本地已下载的安装包，否则直接下载或安装
     */
    void downloadOrInstallBrivoVia(String downloadUrl, String fileName, boolean background) {
        if (!TextUtils.isEmpty(fileName)) {
            // The local-file check runs on the IO thread, and the background flag is passed along
            // so the task can continue the same way.
            TaskExecutor.execute(new LocalApkCheckTask(this, "CheckUpdateController[downloadOrInstallBrivoVia]",
                    ThreadType.IO, fileName, downloadUrl, background));
        } else {
            downloadOrInstall(downloadUrl, fileName, background);
        }
    }

    // The optional flag is passed as the background argument, so an optional upgrade downloads
    // through UpgradeService and a non-optional one shows progress.
    void startDownload(String downloadUrl, String fileName, boolean optional) {
        downloadOrInstall(downloadUrl, fileName, optional);
    }

    /**
     * @param background  true to download in background, false to download and show
     *                    the progress
     */
    void downloadOrInstall(String downloadUrl, String fileName,
                           boolean background) {
        // A background download hands the URL and file name to UpgradeService as intent extras and
        // only shows a toast here.
        if (background) {
            Intent service = new Intent(context, UpgradeService.class);
            service.putExtra("bundle_app_url", downloadUrl);
            service.putExtra("bundle_fileName", fileName);
            context.startService(service);
            DensityUtil.showToast("启动后台下载...");
        } else {
            Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();

            // A foreground download needs a BaseActivityWrapper to host the progress dialog; with
            // any other activity nothing happens.
            if (activity instanceof BaseActivityWrapper) {
                final ActivityHelper helper = ((BaseActivityWrapper) activity).getActivityHelper();
                // The helper's progress dialog is reused across downloads and created only on
                // first use.
                if (helper.progressDialog == null) {
                    helper.progressDialog = new ProgressDialog(activity);
                }
                // A null URL is rejected after the dialog is created but before it is shown, so no
                // dialog appears.
                if (downloadUrl == null) {
                    DensityUtil.showToast("更新地址出错.");
                    return;
                }
                helper.progressDialog.setCancelable(false);
                helper.progressDialog.show();
                // The parameter array order is fixed: URL first, file name second, as downloadApk
                // reads them.
                new DownloadApkTask(activity, helper.progressDialog).execute(new String[]{downloadUrl, fileName});
            }
        }
    }
}
