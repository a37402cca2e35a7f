/*
 * Runs a version check and turns its answer into UI: checkVersion shows a loading dialog and calls
 * the client upgrade checker with itself as the callback, and onSuccess and onFailure both lead
 * into one handler. That handler stores and broadcasts whether a newer version exists and, two
 * seconds later on the UI thread, runs a task that either presents the upgrade or says none
 * exists. The dialog fields, context and manualCheck are shared with those tasks and the
 * listeners, which read and replace them.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.gamemanager.upgrade.check.ClientUpgradeChecker;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ResultCallback;

import elritia.wk.R;

/**
 * 检查版本更新类
 */
public final class ManualUpdateChecker implements View.OnClickListener, ResultCallback {

    /**
     * Passed to the upgrade checker on each check and read at call time, so it has to be set
     * before checkVersion.
     */
    public String appName;

    LoadingDialog progressDialog;
    UpgradeDialog upgradeDialog;
    MessageBoxDialog messageDialog;
    Context context;
    /**
     * Set by checkVersion when a check starts and read later by the response task to choose
     * between showing a dialog and downloading directly.
     */
    boolean manualCheck;

    private AfuBaseApplication app;

    public ManualUpdateChecker(Context context) {
        this.context = context;
        app = BrivoViaClientApplication.getUpgradedApplication();
    }

    public final void checkVersion(boolean manual) {
        // Without a network no check starts and only a toast appears, leaving the dialogs and
        // manualCheck untouched.
        boolean networkAvailable = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE;
        if (networkAvailable) {
            String message = app.getString(R.string.update_checking);
            // The loading dialog needs an Activity, so the context is cast; a null context leaves
            // progressDialog null and no loading indicator is shown.
            if (null == progressDialog && null != context) {
                progressDialog = new LoadingDialog((Activity) context);
            }
            if (null != progressDialog) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
            manualCheck = manual;
            ClientUpgradeChecker.checkNewVersion(context, appName, false, this);
        } else {
            DensityUtil.showToast(R.string.network_unavailable);
        }
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void onSuccess(Object objectResult) {
        ClientUpgradeResult result = (ClientUpgradeResult) objectResult;
        handleUpgradeResult(result);
    }

    @Override
    public final void onFailure(int code, String msg) {
        // A failure of any code is handled exactly like having no newer version.
        handleUpgradeResult(null);
    }

    private void handleUpgradeResult(ClientUpgradeResult result) {
        String description;
        String downloadUrl;
        String versionName;
        long size;
        String uploadTime;
        boolean hasNewVersion;
        // A non-null result is taken to mean a newer version exists; a null one gives empty
        // strings and a zero size.
        if (null != result) {
            description = result.description;
            downloadUrl = result.downloadUrl;
            versionName = result.versionName;
            size = result.size;
            uploadTime = result.uploadTime;
            hasNewVersion = true;
        } else {
            description = "";
            downloadUrl = "";
            versionName = "";
            size = 0l;
            uploadTime = "";
            hasNewVersion = false;
        }
        String fileName = "";
        // The apk name needs both a version and a positive size; version 2.1.0 with size 1048576
        // gives 2.1.0_1048576.apk, otherwise the name stays empty.
        if (!TextUtils.isEmpty(versionName) && size > 0) {
            fileName = versionName + "_" + String.valueOf(size) + ".apk";
        }

        if (hasNewVersion) {
            AppVersionStep.getInstance().getStorage().putInt("pref_old_version",
                    AppVersionStep.getInstance().getVersionCode());
            // Both outcomes wait two seconds and run on the UI thread, where the tasks dismiss the
            // loading dialog and show dialogs.
            TaskExecutor.executeDelayed(2 * 1000L, new UpgradeResponseTask(this,
                    "CheckVersionManully[resposeCheckNewVersion1]", ThreadType.UI, description, downloadUrl,
                    versionName, size, uploadTime, fileName));
        } else {
            TaskExecutor.executeDelayed(2 * 1000L, new NoNewVersionTask(this,
                    "CheckVersionManully[resposeCheckNewVersion2]", ThreadType.UI));
        }

        // The flag is stored and broadcast for both outcomes, so listeners also learn when no
        // update exists.
        AppVersionStep.getInstance().getStorage().putBoolean("pref_has_new_version",
                hasNewVersion);

        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", hasNewVersion);
        BizMessage bizMessage = BizMessage.create("base_biz_has_new_version", bundle);
        GenericFramework.getInstance().getPageManager().dispatchMessage(bizMessage);
    }

    /**
     * Passes the URL and file name to UpgradeService as intent extras, tells the user a background
     * download started and records a statistic; callers reach it when no file name could be formed
     * or the apk is not on disk.
     */
    void startUpgradeService(String downloadUrl, String fileName) {
        Intent i = new Intent(context, UpgradeService.class);
        i.putExtra("bundle_app_url", downloadUrl);
        i.putExtra("bundle_fileName", fileName);
        context.startService(i);
        DensityUtil.showToastText("启动后台下载...");
        StatManager.getInstance().submit("btn_selfupgrade`zcgxdhk`" + AppUtils.getAppIdentifier(context) + "`", true);
    }

}
