/*
 * Starts the upgrade download for one installed game on a background thread. It takes the stored
 * game name, or the package label when that is empty, and parses the game's stored upgrade JSON
 * into a download wrapper. It starts the download tagged "pullup_upgrade" only when parsing yields
 * content. Otherwise it does nothing, and unlike the batch path it submits no stat.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.InstalledGameItem;

/**
 * 单个已安装游戏的升级下载任务
 */
final class PullUpgradeDownloadTask extends BaseTask {
    /**
     * Read only for its package manager, used when the game has no stored name.
     */
    final MyGamesUpgradeFragment fragment;
    final InstalledGameItem item;

    PullUpgradeDownloadTask(MyGamesUpgradeFragment myGamesUpgradeFragment, ThreadType threadType, ThreadPriority threadPriority, InstalledGameItem installedGameItem) {
        super(threadType, threadPriority);
        this.fragment = myGamesUpgradeFragment;
        this.item = installedGameItem;
    }

    @Override
    public final void run() {
        String gameName = this.item.gameInfo.gameName;
        if (TextUtils.isEmpty(gameName)) {
            gameName = this.item.gameInfo.loadLabel(this.fragment.packageManager, null);
        }
        DownLoadItemDataWrapper parseUpgradeJsonObject = DownLoadItemDataWrapper.parseUpgradeJsonObject(this.item.gameInfo.newGamePkgInfo.newGameJson,
                this.item.gameInfo.packageName, gameName);
        // A null parse or one without content is dropped silently.
        if (parseUpgradeJsonObject != null && !parseUpgradeJsonObject.isContentNull()) {
            DownloadHelper.startDownload(parseUpgradeJsonObject, "pullup_upgrade");
        }
    }
}
