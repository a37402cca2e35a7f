/*
 * Receives the result of the dynamic update check and decides whether it describes a usable newer
 * build. If it does, it asks the controller to download it under a name derived from the build's
 * details. A rejected result, an empty result or a request failure reports a statistic and clears
 * the controller's checking flag.
 */
package cn.brivovia.gamemanager.upgrade;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.common.util.HashUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ResultCallback;

import com.norrirel.afu.core.util.UpgradeCleaner;

final class DynamicCheckCallback implements ResultCallback {
    final CheckDynamicUpdateController controller;
    final Context context;

    DynamicCheckCallback(CheckDynamicUpdateController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        ClientUpgradeResult mUpgradeResult = (ClientUpgradeResult) result;

        CheckDynamicUpdateController.logMessage("check result=" + mUpgradeResult);

        String currentVersion = AppUtil.getVersionName(context);

        CheckDynamicUpdateController.logMessage("currentVersion=" + currentVersion);

        // The result is rejected when it is null, not marked for dynamic loading, missing a
        // download URL, or its version does not compare above the current one. For example,
        // "2.1.0" against a current "2.1.0" compares to 0 and is rejected.
        if ((mUpgradeResult == null)
                || !mUpgradeResult.dynamicLoad
                || UpgradeCleaner.compareVersion(mUpgradeResult.versionName, currentVersion) <= 0
                || TextUtils.isEmpty(mUpgradeResult.downloadUrl)) {
            // The check time is stored on "no update", so the interval gate waits a full period.
            // onFailure stores nothing, so a failed request can retry on the next trigger.
            AppVersionStep.getInstance().getStorage().putLong("sp_key_last_check_afu_dynamic_update_time", System.currentTimeMillis());

            CheckDynamicUpdateController.reportStat("dynamic_update_check_no_update");

            CheckDynamicUpdateController.logMessage("empty result, or wrong version, return");
            controller.checking = false;
            return;
        }

        CheckDynamicUpdateController.reportStat("dynamic_update_check_success", "upgrade_version", mUpgradeResult.versionName);

        // start to download
        String downloadUrl = mUpgradeResult.downloadUrl;

        long fileSize = mUpgradeResult.size;
        // Hashing version name, version code, size and URL together means a cached file matches
        // only this exact build. Any change in these gives a new name.
        String apkName = HashUtil.hash(mUpgradeResult.versionName + mUpgradeResult.versionCode + fileSize + downloadUrl) + ".so";

        // checking stays true from here, and the download or preload path is responsible for
        // clearing it.
        controller.startApkDownload(apkName, fileSize, downloadUrl, mUpgradeResult.versionName);
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        CheckDynamicUpdateController.logMessage("check error=" + errorCode + " " + msg);

        // 请求出错
        CheckDynamicUpdateController.reportStat("dynamic_update_check_error", "code", String.valueOf(errorCode), "msg", msg);

        controller.checking = false;
    }
}
