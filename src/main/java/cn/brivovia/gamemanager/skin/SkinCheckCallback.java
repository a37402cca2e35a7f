/*
 * Handles the reply to the skin update check. A SkinInfo with both a URL and an MD5 starts a
 * low-priority background download; any other reply ends the check by recording its outcome
 * through SkinManager.saveLastRequestResult.
 */
package cn.brivovia.gamemanager.skin;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.skin.pojo.SkinInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

final class SkinCheckCallback implements BaseNetRequest.BundleCallback {
    final SkinManager manager;

    SkinCheckCallback(SkinManager skinManager) {
        this.manager = skinManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        SkinInfo skinInfo = (SkinInfo) bundle.getParcelable("key_bundle_result");
        // On this path no result is written here, because the download callback records it once
        // the file is checked.
        if (skinInfo != null && !TextUtils.isEmpty(skinInfo.getDownloadUrl()) && !TextUtils.isEmpty(skinInfo.getMd5())) {
            StatLogger.debug("StyleKit### sendCheckSkinUpdateRequest success result: " + skinInfo.toString());
            TaskExecutor.execute(new SkinDownloadTask(this.manager, ThreadType.OTHER, TaskPriority.LOWER, skinInfo));
            return;
        }
        // A reply without usable skin data still counts as success, so unforced checks are skipped
        // until a day passes or the stat-upgrade flag is set.
        SkinManager.saveLastRequestResult(true);
    }

    @Override
    public final void onError(Request request, long id, int code, String message) {
        StatLogger.debug("StyleKit### sendCheckSkinUpdateRequest fail result: " + message);
        SkinManager.saveLastRequestResult(false);
    }
}
