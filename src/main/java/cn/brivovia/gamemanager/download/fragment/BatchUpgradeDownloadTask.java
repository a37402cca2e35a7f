/*
 * Turns a list of installed games with pending upgrades into download wrappers on a background
 * thread, then starts all of them through one framework message. Each non-null item gets a display
 * name, is parsed from its stored upgrade JSON, and has an upgrade-click stat submitted. Only
 * wrappers that parse with content are collected. When none do, no message is sent.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.InstalledGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的可更新游戏开始批量下载
 */
final class BatchUpgradeDownloadTask extends BaseTask {
    /**
     * Owning fragment. It is read only for its package manager, which loads a label when a game
     * has no stored name.
     */
    final MyGamesUpgradeFragment fragment;
    /**
     * Raw list. Each non-null element must be an InstalledGameItem whose gameInfo and
     * newGamePkgInfo are set, or the casts and field reads below throw.
     */
    final List items;

    BatchUpgradeDownloadTask(MyGamesUpgradeFragment myGamesUpgradeFragment, ThreadType threadType, ThreadPriority threadPriority, List items) {
        super(threadType, threadPriority);
        this.fragment = myGamesUpgradeFragment;
        this.items = items;
    }

    @Override
    public final void run() {
        String gameName;
        List arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) != null) {
                gameName = ((InstalledGameItem) this.items.get(i)).gameInfo.gameName;
                // An empty stored name falls back to the label loaded through the fragment's
                // package manager.
                if (TextUtils.isEmpty(gameName)) {
                    gameName = ((InstalledGameItem) this.items.get(i)).gameInfo.loadLabel(this.fragment.packageManager, null);
                }
                DownLoadItemDataWrapper parseUpgradeJsonObject = DownLoadItemDataWrapper.parseUpgradeJsonObject(((InstalledGameItem) this.items.get(i)).gameInfo.newGamePkgInfo.newGameJson,
                        ((InstalledGameItem) this.items.get(i)).gameInfo.packageName, gameName);
                // A null or empty-content parse is left out of the batch, but the stat below is
                // still submitted for that item.
                if (!(parseUpgradeJsonObject == null || parseUpgradeJsonObject.isContentNull())) {
                    arrayList.add(parseUpgradeJsonObject);
                }
                // When the notification-upgrade flag is stored, the stat key also carries the
                // stored notification id (0 when absent). Otherwise the key ends with a separator
                // after the game id.
                if (AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_upgrade", false)) {
                    int notifyId = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_id", 0);
                    StatManager.getInstance().submit("btn_upgrade`wdyx_kgxyx_xx`" + ((InstalledGameItem) this.items.get(i)).gameInfo.gameId + "`" + notifyId, true);
                    StatLogger.debug("MyGame#MyGamesUpgradePage upgrade#notifyId:%d , gameId:%d",
                            Integer.valueOf(notifyId), Integer.valueOf(((InstalledGameItem) this.items.get(i)).gameInfo.gameId));
                } else {
                    StatManager.getInstance().submit("btn_upgrade`wdyx_kgxyx`" + ((InstalledGameItem) this.items.get(i)).gameInfo.gameId + "`", true);
                }
            }
        }
        // Every item was null or failed to parse, so there is nothing to start.
        if (arrayList.size() != 0) {
            // The cast holds because the list was created as an ArrayList above. The bundle
            // builder is given that concrete type.
            ArrayList arrayList2 = (ArrayList) arrayList;
            // The bundle marks the source as a multi-item upgrade and sets the auto-stat flag to
            // true.
            Bundle bundle = new BundleBuilder()
                    .put("bundle_download_item_data_wrapper", arrayList2)
                    .put("from", "upgrade_multi")
                    .put("bundle_download_need_auto_stat", true)
                    .bundle;
            // Sent with no callback, so the result of starting the downloads is not reported back
            // here.
            GenericFramework.getInstance().getEnvironment().sendMessage("download_start_download_multiple_app", bundle, null);
        }
    }
}
