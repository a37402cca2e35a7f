/*
 * Starts an app upgrade check. It reads this package's PackageInfo on the caller's thread, then
 * queues an UpgradeCheckTask on an IO thread with that data and the caller's flags. The task sends
 * the network request, and the answer reaches resultCallback through UpgradeCheckCallback.
 */
package cn.brivovia.gamemanager.upgrade.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.gamemanager.upgrade.ClientUpgradeResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

/**
 * 检查是否有新版本
 */
public final class ClientUpgradeChecker {

    /**
     * 检查是否有新版本
     *
     * @param context        上下文
     * @param bizType        业务类型
     * @param dynamicLoad    是否动态加载，返回结果与之不符时回调 null
     * @param resultCallback callback
     */
    public static void checkNewVersion(Context context, String bizType, boolean dynamicLoad,
                                       final ResultCallback<ClientUpgradeResult> resultCallback) {
        StatLogger.debug("checkNewVersion dynamicLoad=" + dynamicLoad + " bizType=" + bizType);
        try {
            PackageManager mPackageManager = context.getPackageManager();
            final PackageInfo packageInfo = mPackageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A one-element holder that starts empty. The task writes the APK channel id into it
            // on its worker thread, so the channel lookup does not run on the calling thread.
            final String[] channelHolder = {""};
            final String versionCode = String.valueOf(packageInfo.versionCode);
            final String baseline = com.norrirel.afu.core.util.UpgradeCleaner.getBaseline(packageInfo);
            TaskExecutor.execute(new UpgradeCheckTask(ThreadType.IO, channelHolder, context,
                    versionCode, packageInfo, baseline, bizType, dynamicLoad, resultCallback));
        } catch (Exception e) {
            // Any exception thrown before the task is queued, such as NameNotFoundException for
            // the package, is reported as failure with code 0 and the exception message. Errors
            // after queuing arrive through UpgradeCheckCallback instead.
            StatLogger.debug(e);
            resultCallback.onFailure(0, e.getMessage());
        }
    }
}
