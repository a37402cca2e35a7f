/*
 * Keeps an in-memory list of download item wrappers, seeded from stored download records merged
 * with their packet records and kept current by framework notifications for download, extraction,
 * install, check and payment events. Callers pass their own wrappers to refreshItemState or
 * refreshItems, which copy state, record, check statuses, reserve status and bought flags from
 * this cache. Purchases are tracked per account id in a map of game lists that only payment
 * notifications fill; webview payment events are re-sent as payment notifications and come back
 * through onNotify. Construction registers the listeners, loads records, touches the reserve cache
 * and starts DownloadService, and getInstance shares one instance.
 */
package cn.brivovia.download.fore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.core.DownloadService;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.Reserve;
import cn.brivovia.gamemanager.model.game.Status;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.reserve.core.ReserveCache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All ids registered in registerEventListeners arrive at onNotify, which dispatches by message id
 * and mutates downloadItems and gameListsByUid.
 */
public class DownloadItemManager implements NotificationListener {
    /**
     * Set once under the class lock in getInstance and never cleared.
     */
    private static DownloadItemManager instance;

    /**
     * Cache that refreshItemState reads from; every lookup scans it linearly and uses the first
     * entry whose game id matches.
     */
    private List<DownLoadItemDataWrapper> downloadItems = new ArrayList<DownLoadItemDataWrapper>();
    /**
     * Bought games keyed by the account id written as a decimal string; only payment notifications
     * received by this instance fill it.
     */
    private Hashtable<String, List<Game>> gameListsByUid = new Hashtable<>();

    /**
     * Listeners are registered before stored records are loaded, then ReserveCache is touched and
     * DownloadService started; a failed service start is only logged, so the manager is still
     * built.
     */
    private DownloadItemManager() {
        registerEventListeners();

        loadDownloadRecords();
        // Result discarded; the call makes sure the reserve cache exists before
        // updateReserveStatus queries it.
        ReserveCache.getInstance();
        // 启动服务
        try {
            // Exceptions are caught and logged so getInstance still returns an instance.
            GlobalContext.getInstance().getApplication().startService(
                    new Intent(GlobalContext.getInstance().getApplication(), DownloadService.class));
        } catch (Exception e1) {
            NgLog.warn(e1);
        }
    }

    public static DownloadItemManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner one stops a
        // second thread that also saw null from building another instance after the first releases
        // the lock.
        if (instance == null) {
            synchronized (DownloadItemManager.class) {
                if (instance == null) {
                    instance = new DownloadItemManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ids not matched by an explicit branch in onNotify (download, package, install and uninstall
     * events) fall through to handleDownloadEvent.
     */
    private void registerEventListeners() {
        Environment2 environment = Framework.getInstance().getEnvironment();

        environment.registerNotification("base_biz_download_event_prepare", this);
        environment.registerNotification("base_biz_download_event_pause", this);
        environment.registerNotification("base_biz_download_event_resume", this);
        environment.registerNotification("base_biz_download_event_complete", this);
        environment.registerNotification("base_biz_download_event_error", this);
        environment.registerNotification("base_biz_download_event_progress_update", this);
        environment.registerNotification("base_biz_download_event_pending", this);
        environment.registerNotification("base_biz_delete_download_record_complete", this);
        environment.registerNotification("base_biz_download_event_queue", this);
        environment.registerNotification("base_biz_download_event_stop", this);

        environment.registerNotification("base_biz_package_start_extracting_data_package", this);
        environment.registerNotification("base_biz_package_extracting_data_package", this);
        environment.registerNotification("base_biz_package_clear_installing_or_extracting_state", this);

        environment.registerNotification("base_biz_package_installed", this);
        environment.registerNotification("base_biz_package_uninstalled", this);

        environment.registerNotification("notification_download_check_begin", this);
        environment.registerNotification("notification_download_check_end", this);

        environment.registerNotification("notification_install_check_begin", this);
        environment.registerNotification("notification_install_check_end", this);

        environment.registerNotification("payment_pay_success", this);
        environment.registerNotification("payment_bind_device_success", this);

        environment.registerNotification("base_biz_webview_event_triggered", this);
    }

    /**
     * Only game records become items; packet records are folded into the game record with the same
     * joined id and never wrapped on their own.
     */
    private void loadDownloadRecords() {
        DownloadRecordDao dao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        Map<String, DownloadRecord> records = dao.getRecordMap();
        Map<String, DownloadRecord> packetRecords = dao.getPacketRecordMap();
        // 遍历数据中的游戏下载记录，修正其下载状态，并与插件下载记录合并
        for (DownloadRecord record : records.values()) {
            // Stored state 1 is reloaded as 2, so no item starts in state 1 after loading.
            if (record.downloadState == 1) {
                record.downloadState = 2;
            }
            // Packet records are keyed by game id joined with package name, so the lookup must use
            // the same joining helper.
            String id = DownloadHelper.joinIdAndName(record.gameId, record.pkgName);
            if (packetRecords != null && packetRecords.containsKey(id)) {
                DownloadRecord packet = packetRecords.get(id);
                // Sizes are summed so the item reports one combined progress; e.g. a record at 40
                // of 100 bytes plus a packet at 10 of 50 gives 50 of 150.
                record.downloadedBytes += packet.downloadedBytes;
                record.fileLength += packet.fileLength;
                // A record at 3 adopts the packet's state unless that is -1 or 3; e.g. record 3
                // with packet 2 becomes 2, record 3 with packet 3 stays 3.
                if (record.downloadState == 3 && packet.downloadState != -1 && packet.downloadState != 3) {
                    record.downloadState = packet.downloadState;
                }
            }
        }
        // Separate pass after the merge, so each wrapper is built from the already merged record.
        for (DownloadRecord record : records.values()) {
            downloadItems.add(DownLoadItemDataWrapper.wrapper(record));
        }
    }

    /**
     * 刷新下载列表子项状态，内部通过映射缓存中的数据来刷新状态
     */
    public void refreshItemState(DownLoadItemDataWrapper item) {
        // Bought flag, reserve status and check statuses are applied before the record lookup, so
        // they are set even when no cached record is found.
        if (item == null) {
            return;
        }
        applyPaidBinding(item);
        updateReserveStatus(item);
        copyCheckStatus(item);

        // Matches on the cached record's game id; cached wrappers without a record, such as those
        // added by a download check, are skipped here even though copyCheckStatus used them.
        for (DownLoadItemDataWrapper cacheItem : downloadItems) {
            if (cacheItem == null) {
                continue;
            }
            DownloadRecord record = cacheItem.getDownloadRecord();

            if (record != null && record.gameId == item.getGameId()) {
                item.setDownloadState(record.downloadState);
                // The caller's wrapper receives the cached record object itself, so later event
                // updates written into that record are visible through it.
                item.setDownloadRecord(record);
                // Per-state extras: 3 clears installed and extract progress, 5 clears installed, 6
                // copies zip length and extract progress, 10 marks installed; other states change
                // only state and record.
                switch (record.downloadState) {
                    case 3:
                        item.setInstalled(false);
                        item.setExtractingProgress(0);
                        break;
                    case 5:
                        item.setInstalled(false);
                        break;
                    case 6:
                        item.setZipFileLength(record.zipFileLength);
                        item.setExtractingProgress(record.process);
                        break;
                    case 10:
                        item.setInstalled(true);
                        break;
                    default:

                }
                // 找到数据中的记录，返回
                return;
            }
        }

        // 未找到记录，清空下载记录并刷新安装状态
        item.setDownloadRecord(null);
        // Reached only when no cached record matches; install state then comes from DownloadHelper
        // instead of a record.
        DownloadHelper.refreshInstallState(item);
    }

    public void refreshItems(List<DownLoadItemDataWrapper> items) {
        // A null list is ignored, and null entries are ignored by refreshItemState.
        if (items == null) {
            return;
        }
        for (DownLoadItemDataWrapper item : items) {
            refreshItemState(item);
        }
    }

    /*
     * 从已知数据中更新检查状态值
     */
    private void copyCheckStatus(DownLoadItemDataWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        // The first wrapper with the same game id wins, whether or not it has a record; with no
        // match the caller's check statuses stay unchanged.
        for (DownLoadItemDataWrapper downloadItem : downloadItems) {
            if (wrapper.getGameId() == downloadItem.getGameId()) {
                wrapper.downloadCheckStatus = downloadItem.downloadCheckStatus;
                wrapper.installCheckStatus = downloadItem.installCheckStatus;
                break;
            }
        }
    }

    /*
     * 更新预约状态
     */
    private void updateReserveStatus(DownLoadItemDataWrapper wrapper) {
        // Wrappers without a Game are skipped, since the status lives on the Game's Reserve
        // object.
        if (wrapper.getGame() == null) {
            return;
        }
        int gameId = wrapper.getGameId();
        // Status is 1 when ReserveCache lists the game as reserved, else 0, and it overwrites any
        // earlier value.
        int status = 0;
        if (ReserveCache.getInstance().isReserved(gameId)) {
            status = 1;
        }
        // A missing Reserve is created so the write below has an object to land on.
        if (wrapper.getGame().reserve == null) {
            wrapper.getGame().reserve = new Reserve();
        }
        wrapper.getGame().reserve.status = status;
    }

    /*
    *更新付费游戏购买标识
     */
    private void applyPaidBinding(DownLoadItemDataWrapper wrapper) {
        // Null wrappers or games are ignored; flags here are only ever set, never cleared.
        if (wrapper == null || wrapper.getGame() == null) {
            return;
        }
        if (wrapper.getGame().isPayFirst()) {// 支持付费
            // Null when there is no account id or no purchase was recorded for it, in which case
            // nothing is marked.
            List<Game> list = getBoughtGames();
            if (list == null) {
                return;
            }
            for (Game game : list) {
                // Purchases match by game id only; the first hit sets both bind status and bought
                // flag.
                if (game.getGameId() == wrapper.getGameId()) {
                    // 设置购买标识
                    wrapper.getGame().setBindStatus(
                            Status.EQUAL_CURRENT_UT);
                    wrapper.getGame().setUcIdBought(true);
                    break;
                }
            }
        } else {// 不支持付费游戏
            return;
        }
    }

    /**
     * 对游戏应用购买绑定标识
     *
     * @param game
     */
    public void applyBindingToGame(Game game) {
        // Same matching as applyPaidBinding, but applied to a bare Game rather than to a wrapper.
        if (game == null) {
            return;
        }
        if (game.isPayFirst()) {// 支持付费
            List<Game> list = getBoughtGames();
            if (list == null) {
                return;
            }
            for (Game myGame : list) {
                if (myGame.getGameId() == game.getGameId()) {
                    // 设置购买标识
                    game.setBindStatus(
                            Status.EQUAL_CURRENT_UT);
                    game.setUcIdBought(true);
                    break;
                }
            }
        } else {// 不支持付费游戏
            return;
        }
    }

    private
    @Nullable
    List<Game> getBoughtGames() {
        // Account id 0 is treated as no account, so no purchase list is returned.
        int ucid = AccountFacade.getService().getUcid();
        if (ucid == 0) {
            return null;
        }
        // Key must use the same decimal-string form that addBoughtGame writes.
        return gameListsByUid.get(String.valueOf(ucid));
    }

    /**
     * Appends with no duplicate check of its own; addBoughtGameById does that check before
     * calling.
     */
    private void addBoughtGame(Game game) {
        if (game == null) {
            return;
        }
        int ucid = AccountFacade.getService().getUcid();
        if (ucid == 0) {
            return;
        }
        // The first purchase for an account creates its list and stores it before the game is
        // added.
        List<Game> list = gameListsByUid.get(String.valueOf(ucid));
        if (list == null) {
            list = new ArrayList<Game>();
            gameListsByUid.put(String.valueOf(ucid), list);
            list.add(game);
        } else {
            // 用无序列表模拟一个无重复的表
            list.add(game);
        }
    }

    private void addBoughtGameById(int gameId) {
        // Game id 0 is ignored, which also covers a payment bundle or JSON that lacked a gameId.
        if (gameId == 0) {
            return;
        }
        // An id already in the current account's list is not added again.
        List<Game> list = getBoughtGames();
        if (list != null) {
            for (Game game : list) {
                if (game.getGameId() == gameId) {
                    // 列表中已存在
                    return;
                }
            }
        }
        // The stored Game carries only the id plus bought and bind flags, enough for the id
        // matching in applyPaidBinding and applyBindingToGame.
        Game game = new Game();
        game.setGameId(gameId);
        game.setUcIdBought(true);
        game.setBindStatus(Status.EQUAL_CURRENT_UT);
        addBoughtGame(game);
    }

    @Override
    public void onNotify(Notification2 notification2) {
        // Webview, payment, download check and install check ids are matched first; every other
        // registered id goes to handleDownloadEvent.
        if ("base_biz_webview_event_triggered".equals(notification2.messageId)) {
            handlePaymentEvent(notification2.bundleData);
        } else if ("payment_pay_success".equals(notification2.messageId) || "payment_bind_device_success".equals(notification2.messageId)) {
            // Includes payment notifications re-sent by handlePaymentEvent, so a webview purchase
            // reaches this on a second pass; a missing gameId reads as 0 and is ignored.
            addBoughtGameById(notification2.bundleData.getInt("gameId"));
        } else if ("notification_download_check_begin".equals(notification2.messageId) || "notification_download_check_end".equals(notification2.messageId)) {
            handleDownloadCheck(notification2);
        } else if ("notification_install_check_begin".equals(notification2.messageId) || "notification_install_check_end".equals(notification2.messageId)) {
            handleInstallCheck(notification2);
        } else {
            handleDownloadEvent(notification2);
        }
    }

    private void handlePaymentEvent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Only payment success or bind-device event types from the webview are handled; other
        // types are ignored.
        String eventType = bundle.getString("event_type");
        if ("payment_pay_success".equals(eventType) || "payment_bind_device_success".equals(eventType)) {
            String eventData = bundle.getString("event_data");
            // 从event_data中获取游戏ID
            try {
                JSONObject json = new JSONObject(eventData);
                // optInt yields 0 when gameId is absent, which addBoughtGameById later ignores;
                // unparsable JSON is logged and nothing is sent.
                int gameId = json.optInt("gameId");
                // 发通知
                Notification2 notification = Notification2.make("payment_pay_success");
                Bundle data = new Bundle();
                data.putInt("gameId", gameId);
                notification.bundleData = data;
                Framework.getInstance().getEnvironment().sendNotification(notification);
            } catch (JSONException e) {
                NgLog.warn(e.toString());
            }
        }
    }

    //downloadCheckBegin 和 downloadCheckEnd
    private void handleDownloadCheck(Notification2 notification2) {
        // The incoming wrapper supplies the game id and, on begin, is cached itself when no
        // wrapper exists yet.
        DownLoadItemDataWrapper newWrapper = notification2.bundleData.getParcelable("bundle_download_item_data_wrapper");
        if (newWrapper == null) {
            return;
        }
        // Begin sets download check to 1 and clears install check, adding the incoming wrapper
        // when none is cached so the status has somewhere to live.
        if ("notification_download_check_begin".equals(notification2.messageId)) {
            DownLoadItemDataWrapper existing = findItemByGameId(newWrapper.getGameId());
            if (existing != null) {
                existing.downloadCheckStatus = 1;
                existing.installCheckStatus = 0;
            } else {
                newWrapper.downloadCheckStatus = 1;
                newWrapper.installCheckStatus = 0;
                downloadItems.add(newWrapper);
            }
        } else if ("notification_download_check_end".equals(notification2.messageId)) {
            DownLoadItemDataWrapper wrapper = findItemByGameId(newWrapper.getGameId());
            if (wrapper != null) {
                // Result true gives 2, false gives 3; a missing result key reads as false.
                boolean result = notification2.bundleData.getBoolean("bundle_check_result", false);
                wrapper.installCheckStatus = 0;
                wrapper.downloadCheckStatus = result ? 2 : 3;
                // On failure a wrapper with no record is dropped, so a failed check that added an
                // item without a download leaves nothing behind; on success it stays cached even
                // without a record.
                if (!result && wrapper.getDownloadRecord() == null) {
                    downloadItems.remove(wrapper);
                }
            }
        }

    }

    //installCheckBegin 和 installCheckEnd
    private void handleInstallCheck(Notification2 notification2) {
        DownLoadItemDataWrapper newWrapper = notification2.bundleData.getParcelable("bundle_download_item_data_wrapper");
        if (newWrapper == null) {
            return;
        }
        // Unlike download checks, install checks never add items; a game with no cached wrapper is
        // ignored.
        DownLoadItemDataWrapper wrapper = findItemByGameId(newWrapper.getGameId());
        if (wrapper == null) {
            return;
        }
        // Each of the four check events zeroes the other kind of status, so right after any of
        // them at most one of the two is nonzero.
        if ("notification_install_check_begin".equals(notification2.messageId)) {
            wrapper.installCheckStatus = 1;
            wrapper.downloadCheckStatus = 0;
        } else if ("notification_install_check_end".equals(notification2.messageId)) {
            boolean result = notification2.bundleData.getBoolean("bundle_check_result", false);
            wrapper.downloadCheckStatus = 0;
            wrapper.installCheckStatus = result ? 2 : 3;
        }
    }

    /**
     * The record comes from one of three places: install and uninstall use installed_game_info and
     * a fresh empty record, resume and progress read download_event_data, others read
     * download_record; missing data returns early.
     */
    private void handleDownloadEvent(Notification2 notification) {
        if (notification == null || notification.bundleData == null) {
            return;
        }
        Bundle bundle = notification.bundleData;
        //下载事件参数
        DownloadRecord record;
        DownloadEventData eventData = null;
        int gameId;

        if ("base_biz_package_uninstalled".equals(notification.messageId)
                || "base_biz_package_installed".equals(notification.messageId)) {
            //这里接收到的是InstalledGame
            InstalledGameInfo gameInfo = bundle.getParcelable("installed_game_info");
            if (gameInfo == null) {
                return;
            }
            // The fresh record has no state of its own; on install it gets state 10, and it is
            // kept only when the game has no cached record.
            record = new DownloadRecord();
            gameId = gameInfo.gameId;
        } else if (!"base_biz_download_event_resume".equals(notification.messageId)
                && !"base_biz_download_event_progress_update".equals(notification.messageId)) {
            record = bundle.getParcelable("download_record");
            if (record == null) {
                return;
            }
            gameId = record.gameId;
        } else {
            eventData = bundle.getParcelable("download_event_data");
            if (eventData != null && eventData.downloadRecord != null) {
                record = eventData.downloadRecord;
                gameId = record.gameId;
            } else {
                return;
            }
        }


        DownLoadItemDataWrapper wrapper = findItemByGameId(gameId);
        boolean isContain = wrapper != null;
        // A cached wrapper without a record, such as one from a download check, adopts the
        // incoming record so the updates below have an object to write into.
        if (isContain && wrapper.getDownloadRecord() == null) {
            wrapper.setDownloadRecord(record);
        }
        // Updates go into the cached record when one exists, since refreshItemState hands that
        // same object to callers; otherwise the incoming record is updated and cached at the end.
        DownloadRecord originRecord = isContain ? wrapper.getDownloadRecord() : record;

        // 暂停、完成、取消、错误、解压、等待，刷新数据
        if ("base_biz_download_event_pause".equals(notification.messageId) || "base_biz_download_event_complete".equals(notification.messageId)
                || "base_biz_download_event_error".equals(notification.messageId)
                || "base_biz_package_start_extracting_data_package".equals(notification.messageId)
                || "base_biz_download_event_pending".equals(notification.messageId)
                || "base_biz_download_event_queue".equals(notification.messageId)
                || "base_biz_download_event_stop".equals(notification.messageId)
                || "base_biz_download_event_prepare".equals(notification.messageId)) {
            // Only state, error state and destination path are copied; byte counts in the cached
            // record are left as they were.
            originRecord.downloadState = record.downloadState;
            originRecord.errorState = record.errorState;
            originRecord.appDestPath = record.appDestPath;
        } else if ("base_biz_download_event_resume".equals(notification.messageId)
                || "base_biz_download_event_progress_update".equals(notification.messageId)) {
            // Byte counts, length and speed come from the event data fields, while state and error
            // state come from the record inside it.
            if (eventData != null && eventData.downloadRecord != null) {
                originRecord.downloadState = eventData.downloadRecord.downloadState;
                originRecord.errorState = eventData.downloadRecord.errorState;
                originRecord.downloadedBytes = eventData.downloadedBytes;
                originRecord.fileLength = eventData.fileLength;
                originRecord.downloadSpeed = eventData.speed;
            }
        } else if ("base_biz_delete_download_record_complete".equals(notification.messageId)) {
            // Null signals removal of every wrapper for this game below.
            originRecord = null;
        } else if ("base_biz_package_extracting_data_package".equals(notification.messageId)) {
            // Extraction progress and zip length come straight from the bundle, with absent keys
            // read as 0, and state 6 is what refreshItemState uses to copy them.
            int process = bundle.getInt("bundle_zip_progress");
            long zipFileLength = bundle.getLong("bundle_zip_file_length");
            originRecord.downloadState = 6;
            originRecord.zipFileLength = zipFileLength;
            originRecord.process = process;
        } else if ("base_biz_package_clear_installing_or_extracting_state".equals(notification.messageId)) {
            // 清除安装或解压中的状态
            originRecord.downloadState = 3;
        } else if ("base_biz_package_uninstalled".equals(notification.messageId)) {
            // Uninstall removes the item entirely, the same way a deleted record does.
            originRecord = null;//应该去删除原始的
        } else if ("base_biz_package_installed".equals(notification.messageId)) {
            // State 10 is what refreshItemState turns into installed being true.
            originRecord.downloadState = 10;
        }

        // An iterator is used so every wrapper with this game id is removed, not just the first
        // that findItemByGameId would return.
        if (originRecord == null) {
            //移出数组,删除下载记录或卸载时
            for (Iterator<DownLoadItemDataWrapper> iterator = downloadItems.iterator(); iterator.hasNext(); ) {
                DownLoadItemDataWrapper next = iterator.next();
                if (next.getGameId() == gameId) {
                    iterator.remove();
                }
            }
        } else {
            // A new wrapper is added only for an unseen game; a cached one already holds
            // originRecord, which was updated in place.
            if (!isContain) {
                downloadItems.add(DownLoadItemDataWrapper.wrapper(originRecord));
            }
        }

    }

    /**
     * Returns null when no entry matches, which callers treat as the game not being cached.
     */
    private DownLoadItemDataWrapper findItemByGameId(int gameId) {
        for (DownLoadItemDataWrapper wrapper : downloadItems) {
            if (wrapper.getGameId() == gameId) {
                return wrapper;
            }
        }
        return null;
    }

}
