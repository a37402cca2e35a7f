/*
 * Process-wide facade over the download, install, reserve and installed-game services, used by the
 * application's BizLog listener and its background start-up. The singleton is created lazily and
 * registers for three framework notifications. It keeps an in-memory count of download records: a
 * synchronous framework message seeds it, new tasks raise it and deleted records lower it. New
 * tasks also clear a stored seen flag and broadcast the updated count. Most other methods delegate
 * to library managers, adding null guards, JSON parsing from storage, or simple filtering such as
 * stale-package detection.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.config.DynamicConfig;
import cn.brivovia.download.fore.DownloadItemManager;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.activity.OutsideInstallActivity;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.install.InstallManager;
import cn.brivovia.installed.InstalledGameManager;
import cn.brivovia.installed.core.IdentifyGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.ReserveUtils;
import cn.brivovia.reserve.core.ReserveCache;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadBizManager implements NotificationListener {

    public static final int REFRESH_DELAY_MS = 5000;

    /**
     * Holder idiom: the JVM initializes this class, and so runs the constructor, exactly once, on
     * the first getInstance call, even when threads race.
     */
    private static final class DownloadManagerHolder {
        static DownloadBizManager instance = new DownloadBizManager();
    }

    public static DownloadBizManager getInstance() {
        return DownloadManagerHolder.instance;
    }

    /**
     * Held only in memory. The constructor seeds it, new-task notifications raise it and delete
     * notifications lower it.
     */
    private int downloadRecordCount;

    /**
     * Registration happens before the count query. A null reply from the synchronous message
     * leaves the count at 0; otherwise the count comes from the bundle's count int.
     */
    private DownloadBizManager() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_download_event_new_download_task", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_delete_download_record_complete", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_write_download_seen", this);
        Bundle result = Framework.getInstance().getEnvironment().sendMessageSync("download_biz_get_download_record");
        downloadRecordCount = result != null ? result.getInt("count") : 0;
    }

    /**
     * Called from the application's background start-up in every process. The core process creates
     * the identify and install managers, the main process creates the download item manager, and
     * every process registers the dynamic config.
     */
    public void initServices() {
        if (IPCProcessState.getInstance().isCoreProcess()) {
            IdentifyGameManager.getInstance();
            InstallManager.getInstance();
        }
        if (IPCProcessState.getInstance().isMainProcess()) {
            DownloadItemManager.getInstance();
        }

        DynamicConfig.register();
    }

    /**
     * The DAO comes from ReflectiveInstanceCache.getOrCreate rather than being constructed here.
     */
    public DownloadRecord getDownloadRecord(int gameId) {
        DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        return downloadRecordDao.getRecordByGameId(gameId);
    }

    public void cancelDownloadTask(int gameId, String pkgName) {
        DownloadAssistant.cancelDownloadTask(gameId, pkgName);
    }

    public void installByGame(int gameId, String gameName) {
        DownloadHelper.installByGame(gameId, gameName);
    }

    /**
     * A null or empty path shows a toast and starts nothing; otherwise OutsideInstallActivity
     * handles the install.
     */
    public void startInstallFromPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            OutsideInstallActivity.startInstallFromPath(filePath);
        } else {
            ToastUtil.showToast("文件路径为空");
        }
    }

    /**
     * A null game returns silently and the listener is never called. Otherwise the reserve intent
     * carries the game id, a scene JSON, the stat bundle and the listener.
     */
    public void reserveGame(Game game, Bundle stat, IResultListener listener) {
        if (game == null) {
            return;
        }
        ReserveUtils.sendReserveIntent(game.getGameId(), ReserveUtils.buildSceneJson(""), stat, listener);
    }

    /**
     * Follows the same null rule as reserveGame; the game is wrapped in a DownLoadItemDataWrapper
     * before the download starts.
     */
    public void downloadGame(Game game, Bundle stat, IResultListener listener) {
        if (game == null) {
            return;
        }
        DownloadHelper.startDownload(DownLoadItemDataWrapper.wrapper(game), stat, listener);
    }

    @Deprecated
    public void downloadGameById(int gameId, final Bundle stat, final IResultListener listener) {
        NGRequest.createMtop("mtop.brivovia.cscore.game.basic.getDetail")
                .put("gameId", gameId)
                .execute(new DataCallback<Game>() {
                    @Override
                    public void onSuccess(Game game) {
                        if (game != null) {
                            DownloadHelper.startDownload(DownLoadItemDataWrapper.wrapper(game), stat, new IResultListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    if (listener != null) {
                                        listener.onResult(bundle);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
    }

    /**
     * Supplies the is_book flag that the application's BizLog listener adds.
     */
    public boolean isReserved(int gid) {
        return ReserveCache.getInstance().isReserved(gid);
    }

    /**
     * Supplies the is_install flag in the same BizLog listener.
     */
    public boolean isInstalled(int gid) {
        return InstalledGameManager.getInstance().isGameInstalled(gid);
    }

    /**
     * The setting is a comma-separated list of operation statuses. Example: setting "1,3" with a
     * commercial game of type 1 and op.status "3" gives true. An empty setting gives false without
     * touching game. Entries are not trimmed, so "1, 3" holds " 3", which does not match "3".
     */
    public boolean shouldShowReserveStatus(Game game) {
        final String operationState = SettingsStore.getInstance().getString("show_reserve_status", "");
        if (TextUtils.isEmpty(operationState)) {
            return false;
        }
        List<String> operationStateList = Arrays.asList(operationState.split(","));
        return game.getIsCommercial() && 1 == game.getGameType()
                && operationStateList.contains(game.op.status);
    }

    /**
     * Adds a new listener to InstalledGameManager on each call. Whenever onGamesLoaded fires, the
     * callback receives the list converted to InstalledGameVo.
     */
    public void queryInstalledGames(final ItemsCallback callback) {
        InstalledGameManager.getInstance().addListener(new InstalledGameManager.InstalledGameListener() {
            @Override
            public void onGamesLoaded(List<InstalledGameInfo> list) {
                callback.onItemsReceived(InstalledGameVo.fromInstalledList(list));
            }
        });
    }

    /**
     * Synchronous: the callback runs at once on the calling thread with the manager's current
     * list, converted.
     */
    public void getInstalledGames(ItemsCallback callback) {
        callback.onItemsReceived(InstalledGameVo.fromInstalledList(InstalledGameManager.getInstance().getInstalledGameList()));
    }

    /**
     * Requests a refresh, then after 5000 ms reads whatever list the manager holds at that moment.
     * It does not wait for the refresh to finish.
     */
    @Deprecated
    public void refreshInstalledGames(final ItemsCallback callback) {
        InstalledGameManager.getInstance().requestRefresh();
        TaskRunner.scheduleDelayed(5000L, new Runnable() {
            @Override
            public void run() {
                List<InstalledGameVo> list = getInstalledGameVos();
                callback.onItemsReceived(list);
            }
        });
    }

    public List<InstalledGameVo> getInstalledGameVos() {
        return InstalledGameVo.fromInstalledList(InstalledGameManager.getInstance().getInstalledGameList());
    }

    /**
     * Returns null when the stored string is missing or cannot be parsed; parse failures are
     * caught as Throwable and logged.
     */
    public JSONObject getUpgradableApps() {
        String upgradableApps = GlobalContext.getInstance().getStorage().getString("pref_upgradable_apps", null);

        if (upgradableApps != null) {
            try {
                return JSONObject.parseObject(upgradableApps);
            } catch (Throwable e) {
                NgLog.error(e);
            }
        }

        return null;
    }

    /**
     * Collects records whose downloadState is 3 and whose timestamp, in seconds, is more than an
     * hour old. The destination file must also still exist, with a size within 10 bytes of
     * fileLength. Example: a timestamp of 1000 s is 1,000,000 ms; at a current time of 4,700,000
     * ms the gap is 3,700,000, which exceeds 3,600,000. Against a recorded 2048 bytes, a 2055-byte
     * file passes and a 2060-byte file does not. Any error is logged and the records gathered so
     * far are returned.
     */
    public List<DownloadRecord> getStaleInstallPackages() {
        List<DownloadRecord> staleApks = new ArrayList<>();
        try {
            DownloadRecordDao downloadRecordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
            for (DownloadRecord record : downloadRecordDao.getRecordMap().values()) {
                if (record == null || record.downloadState != 3) {
                    continue;
                }
                // The 1000L factor keeps the seconds-to-milliseconds conversion in long
                // arithmetic.
                if (System.currentTimeMillis() - record.timestamp * 1000L > 3600_000) {
                    //超过1小时没有被安装过
                    if (!TextUtils.isEmpty(record.appDestPath) && new File(record.appDestPath).exists()) {
                        File file = new File(record.appDestPath);
                        if (Math.abs(file.length() - record.fileLength) <= 10) {
                            // 误差是10个字节
                            staleApks.add(record);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            NgLog.error(e);
        }
        return staleApks;
    }

    /**
     * Refreshes the wrapper's state first so the checks below see current data. Reports 2 when a
     * download record exists; otherwise it reports 3 if the game is installed and 1 if not.
     * onReady is not called here.
     */
    public void checkDownloadState(Game game, final InstallStateCallback callback) {
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
        //主动刷新一次下载状态
        DownloadItemManager.getInstance().refreshItemState(wrapper);
        if (wrapper.getDownloadRecord() != null) {
            callback.onStateChanged(2);
        } else {
            callback.onStateChanged(wrapper.isInstalled() ? 3 : 1);
        }
    }

    /**
     * A new task marks downloads unseen, raises the count and broadcasts it. A deleted record
     * lowers the count without a broadcast. A seen event stores the bundle's have_seen flag.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("base_biz_download_event_new_download_task".equals(notification.name)) {
            saveHaveSeen(false);
            downloadRecordCount++;
            notifyDownloadCount();
        } else if ("base_biz_delete_download_record_complete".equals(notification.name)) {
            downloadRecordCount--;
        } else if ("base_biz_write_download_seen".equals(notification.name)) {
            saveHaveSeen(BundleArgs.getBoolean(notification.bundle, "have_seen"));
        }
    }

    /**
     * Broadcasts the current count as base_biz_download_num_notify, with the value under the
     * bundle's count key.
     */
    private void notifyDownloadCount() {
        Bundle bundle = new BundleBuilder().put("count", downloadRecordCount).build();
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_download_num_notify", bundle));
    }

    private void saveHaveSeen(boolean seen) {
        GlobalContext.getInstance().getStorage().putBoolean("key_have_seen", seen);
    }

    /**
     * Reads the flag that saveHaveSeen writes, defaulting to false when it was never stored.
     */
    boolean hasSeen() {
        return GlobalContext.getInstance().getStorage().getBoolean("key_have_seen", false);
    }

    /**
     * Package-private; returns the in-memory count rather than querying the records.
     */
    int getDownloadCount() {
        return downloadRecordCount;
    }
}
