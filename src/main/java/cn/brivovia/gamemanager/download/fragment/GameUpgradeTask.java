/*
 * Background task that starts the upgrade download for one installed game and records an upgrade
 * stat. The display name comes from the game info, falling back to the package manager's label.
 * That name, the stored upgrade JSON and the package name build a download wrapper. The download
 * starts only when that wrapper is usable, but the stat is submitted in either case.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.InstalledGameItem;

final class GameUpgradeTask extends BaseTask {
    final GameUpgradeViewHolder holder;
    final InstalledGameItem item;

    GameUpgradeTask(GameUpgradeViewHolder gameUpgradeViewHolder, ThreadType threadType, InstalledGameItem installedGameItem) {
        super(threadType);
        this.holder = gameUpgradeViewHolder;
        this.item = installedGameItem;
    }

    @Override
    public final void run() {
        String str = this.item.gameInfo.gameName;
        // An empty or null name is replaced with the label from the package manager, reached
        // through the holder's view context.
        if (TextUtils.isEmpty(str)) {
            str = this.item.gameInfo.loadLabel(this.holder.itemView.getContext().getPackageManager(), null);
        }
        DownLoadItemDataWrapper parseUpgradeJsonObject = DownLoadItemDataWrapper.parseUpgradeJsonObject(this.item.gameInfo.newGamePkgInfo.newGameJson, this.item.gameInfo.packageName, str);
        // A null wrapper, or one whose content is null, skips the download but still falls through
        // to the stat below.
        if (!(parseUpgradeJsonObject == null || parseUpgradeJsonObject.isContentNull())) {
            DownloadHelper.startDownloadWithOptions(parseUpgradeJsonObject, "upgrade", true, true, new GameUpgradeResultListener(this));
        }
        // Upgrades started from a notification are tracked together with the notification id
        if (AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_upgrade", false)) {
            int i = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_id", 0);
            // For example, gameId 42 with stored notification id 7 submits a key ending in
            // "`42`7". The key used below, outside that case, ends in "`42`" with no id.
            StatManager.getInstance().submit("btn_upgrade`wdyx_kgxyx_xx`" + this.item.gameInfo.gameId + "`" + i, true);
            StatLogger.log("MyGame#MyGamesUpgradeFragment upgrade#notifyId:%d , gameId:%d", Integer.valueOf(i), Integer.valueOf(this.item.gameInfo.gameId));
            return;
        }
        StatManager.getInstance().submit("btn_upgrade`wdyx_kgxyx`" + this.item.gameInfo.gameId + "`", true);
    }
}
