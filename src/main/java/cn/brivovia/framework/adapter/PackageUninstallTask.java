/*
 * Cleans up after an app package is removed, on the thread type given to BaseTask. run first takes
 * the installed-game entry out of InstalledGamesManager. Only when an entry existed does it clear
 * that game's played-sort entry and network monitor rows, notify other processes with the removed
 * info, drop the game from the share lists and cancel its notification. The extracted-data
 * preference for the package name is removed in every case.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.framework.monitor.NetworkMonitorDao;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.share.core.ShareHelper;

final class PackageUninstallTask extends BaseTask {

    final BroadcastManager.PackageStateChangeBroadcastReceiver receiver;

    final String packageName;

    PackageUninstallTask(BroadcastManager.PackageStateChangeBroadcastReceiver receiver, String threadName, ThreadType threadType, String packageName) {
        super(threadName, threadType);

        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        InstalledGamesManager systemDb = InstalledGamesManager.getInstance();
        InstalledGameInfo installedGameInfo = systemDb.removeInstalledGameByPackageName(packageName);
        if (installedGameInfo != null) {
            // 删除"我玩过的游戏"中的记录
            AppUtil.savePlayGameSort(installedGameInfo.packageName, 0L, false);

            // 删除网速显示记录中的信息
            DbManager.getDao(NetworkMonitorDao.class).deleteApp(installedGameInfo.packageName);

            // Sent after the local records are cleared, carrying the removed InstalledGameInfo
            // under installed_game_info.
            IPCNotificationTransfer.sendNotification("base_biz_package_uninstalled", "installed_game_info", installedGameInfo);

            ShareHelper.removeGameFromLists(this.receiver.broadcastManager.app, installedGameInfo.gameId);

            // 移除已安装游戏记录
            InstalledGamesManager.getInstance().removeInstalledGameByPackageName(installedGameInfo.packageName);

            try {
                // The notification id is the hashCode of the string joined from gameId and
                // packageName. A failure to cancel is ignored, so the preference cleanup below
                // still runs.
                NotificationHelper.cancelNotification(AppUtil.joinIdAndName(installedGameInfo.gameId, installedGameInfo.packageName).hashCode());
            } catch (Exception e) {
                // ignore
            }
        }

        // 删除apk复制记录里面的残余
        AppVersionStep.getInstance().getStorage().remove("pref_extracted_data_package_" + packageName);
    }
}
