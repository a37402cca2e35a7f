/*
 * Updates in-memory game list items in response to business messages, then tells a
 * DataChangeListener which kind of change happened. dispatchEvent routes on the message action.
 * Upgrade, reservation, payment and install/download check messages are applied directly across
 * the whole list. Download, extraction and install/uninstall events are first narrowed to the
 * items matching both game id and package name, and that sublist is handed to applyEventToItems,
 * which reads the payload again and changes each item in place. Items are mutated in place, and
 * the only state the class keeps is its lazily created shared instance.
 */
package cn.brivovia.gamemanager.home.main.common.events;

import android.text.TextUtils;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.PkgBase;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据消息更新游戏列表项的状态
 */
public final class GameItemStateDispatcher {

    /**
     * Lazily created shared instance; the dispatcher keeps no other fields, so every call works
     * only on the list and listener passed in.
     */
    private static GameItemStateDispatcher instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GameItemStateDispatcher getInstance() {
        if (instance == null) {
            instance = new GameItemStateDispatcher();
        }
        return instance;
    }

    /**
     * 消息分发 更新游戏对应项的状态
     */
    public final void dispatchEvent(BizMessage message, List<? extends DownLoadItemDataWrapper> fragmentDataCollections, DataChangeListener listener) {
        // A null or empty list returns at once without calling the listener. Each branch below
        // changes matching items in place and calls at most one listener method, normally only
        // when something changed; the login reset branch notifies unconditionally.
        if (fragmentDataCollections == null || fragmentDataCollections.size() == 0) return;
        // Only items that have a package and no download record are compared with the installed
        // version, so an item that already has a record keeps its current state.
        if (message.action.equals("base_biz_has_upgrade_app_list")) {
            // 处理待升级的游戏
            boolean needRefreshView = false;
            for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {

                PkgBase gpkg = fragmentData.getGpkg();
                if (gpkg != null) {
                    if (fragmentData.getDownloadRecord() == null) {
                        int versionCode;

                        // Lookup is by package name; when the game is not in the installed cache
                        // the item is left untouched, so only installed games can be flagged for
                        // upgrade.
                        InstalledGameInfo gameInfo = InstalledGameCache.getInstance().getGameInfo(gpkg.pkgName);
                        if (gameInfo != null) {
                            versionCode = gameInfo.versionCode;
                            // Example: list entry versionCode 12 with installed versionCode 10
                            // gives installed false and needUpgrade true. Equal or lower versions
                            // change nothing, and flags set earlier are not cleared here.
                            if (gpkg.versionCode > versionCode) {
                                fragmentData.setInstalled(false);
                                fragmentData.setNeedUpgrade(true);
                                needRefreshView = true;
                            }

                        }

                    }
                }

            }
            if (listener != null && needRefreshView) {
                listener.onUpgradeStatusChanged(fragmentDataCollections);
            }
        } else if (message.action.equals("base_biz_game_reserve_success") || "game_reserve_success".equals(message.action) || "base_biz_game_reserve_status_change_when_login".equals(message.action)) {
            // 处理预约信息
            if ("base_biz_game_reserve_success".equals(message.action) || "game_reserve_success".equals(message.action)) {
                // Reservation success carries the reserved ids under "gameIds"; a missing or empty
                // list changes nothing and does not notify.
                ArrayList<Integer> gameIds = message.data.getIntegerArrayList("gameIds");
                boolean reserveStatusChanged = false;
                if (gameIds != null && !gameIds.isEmpty()) {

                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {

                        // Every item is compared with every id, so the work is items times ids,
                        // and duplicate ids only set the same status again.
                        for (Integer gameId : gameIds) {

                            if (fragmentData.getGameId() == gameId) {
                                // A game without a Reserve object gets a new one so the status can
                                // be written; the status becomes 1 whether or not it was already
                                // set.
                                if (fragmentData.getGame().reserve == null) {
                                    fragmentData.getGame().reserve = new Reserve();
                                }
                                fragmentData.getGame().reserve.status = 1;
                                reserveStatusChanged = true;
                            }

                        }

                    }

                    if (reserveStatusChanged) {
                        if (listener != null) {
                            listener.onGameStatusChanged(fragmentDataCollections);
                        }
                    }


                }
            } else {
                // 重置预约状态
                GameReserveUtil.resetReserveStatus((List) fragmentDataCollections);
                // The login status change delegates the reset of the whole list to GameReserveUtil
                // and notifies without checking whether any item actually changed.
                if (listener != null) {
                    listener.onGameStatusChanged(fragmentDataCollections);
                }
            }

        } else if ("payment_pay_success".equals(message.action) || "payment_bind_device_success".equals(message.action)) {
            boolean dataChanged = false;
            // Payment success and device binding success are handled the same way: each item for
            // the paid game is marked as bought and given the EQUAL_CURRENT_UT bind status.
            int paidGameId = message.data.getInt("game_id");
            for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {

                if (fragmentData.getGameId() == paidGameId) {
                    fragmentData.getGame().setUcIdBought(true);
                    fragmentData.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
                    dataChanged = true;
                }

            }
            if (dataChanged && listener != null) {
                listener.onGameStatusChanged(fragmentDataCollections);
            }
            return;

        } else {
            // These locals collect the game id and package name used to filter the list before
            // applyEventToItems. The two check branches below finish on their own and return
            // before that filter.
            cn.brivovia.download.pojo.DownloadRecord downloadRecord = null;
            int gameId = 0;
            String pkgName = null;
            if ("notification_install_check_begin".equals(message.action) || "notification_install_check_end".equals(message.action)) {
                // 安装检测消息
                DownLoadItemDataWrapper downLoadItemDataWrapper = message.data.getParcelable("game_info");

                // A check message without "game_info" is ignored; only its game id is used to find
                // matching items.
                if (downLoadItemDataWrapper == null) {
                    return;
                }
                boolean dataChanged = false;
                // The install check sets installCheckStatus to 1 at the start and to 2 or 3 at the
                // end, depending on the result. Both steps clear downloadCheckStatus, so after
                // either step only the install marker can be non-zero.
                if ("notification_install_check_begin".equals(message.action)) {
                    // 开始检测
                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {
                        if (fragmentData.getGameId() == downLoadItemDataWrapper.getGameId()) {
                            fragmentData.installCheckStatus = 1;
                            fragmentData.downloadCheckStatus = 0;
                            dataChanged = true;
                        }
                    }
                } else if ("notification_install_check_end".equals(message.action)) {
                    // 检测结束
                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {
                        if (fragmentData.getGameId() == downLoadItemDataWrapper.getGameId()) {
                            // The result defaults to false when "bool" is absent, so a missing
                            // result is recorded as status 3.
                            boolean result = message.data.getBoolean("bool", false);
                            fragmentData.downloadCheckStatus = 0;
                            fragmentData.installCheckStatus = result ? 2 : 3;
                            dataChanged = true;
                        }
                    }
                }
                if (dataChanged && listener != null) {
                    listener.onDownloadStatusChanged(fragmentDataCollections);
                }
                return;

            } else if ("notification_download_check_begin".equals(message.action) || "notification_download_check_end".equals(message.action)) {
                // 下载检测消息
                DownLoadItemDataWrapper downLoadItemDataWrapper = message.data.getParcelable("game_info");

                if (downLoadItemDataWrapper == null) {
                    return;
                }
                boolean dataChanged = false;
                // Mirrors the install check with the two markers swapped: downloadCheckStatus gets
                // 1, 2 or 3, and installCheckStatus is cleared.
                if ("notification_download_check_begin".equals(message.action)) {
                    // 开始检测
                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {
                        if (fragmentData.getGameId() == downLoadItemDataWrapper.getGameId()) {
                            fragmentData.downloadCheckStatus = 1;
                            fragmentData.installCheckStatus = 0;
                            dataChanged = true;
                        }
                    }
                } else if ("notification_download_check_end".equals(message.action)) {
                    // 检测结束
                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {
                        if (fragmentData.getGameId() == downLoadItemDataWrapper.getGameId()) {
                            boolean result = message.data.getBoolean("bool", false);
                            fragmentData.installCheckStatus = 0;
                            fragmentData.downloadCheckStatus = result ? 2 : 3;
                            dataChanged = true;
                        }
                    }
                }
                if (dataChanged && listener != null) {
                    listener.onDownloadStatusChanged(fragmentDataCollections);
                }
                return;
            } else if (message != null && message.data != null) {// 下载状态信息

                // These actions carry a full download record under "download_record". A null
                // record here falls through to the id and name check below.
                if (message.action.equals("base_biz_download_event_pause")
                        || message.action.equals("base_biz_download_event_complete")
                        || message.action.equals("base_biz_download_event_error")
                        || message.action.equals("base_biz_package_start_extracting_data_package")
                        || message.action.equals("base_biz_download_event_pending")
                        || message.action.equals("base_biz_download_event_queue")
                        || message.action.equals("base_biz_download_event_stop")
                        || message.action.equals("base_biz_download_event_prepare")
                        || message.action.equals("base_biz_download_event_retry")
                        || message.action.equals("base_biz_download_event_cancel")
                        || message.action.equals("base_biz_delete_download_record_complete")
                        || message.action.equals("base_biz_package_extracting_data_package")
                        || message.action.equals("base_biz_package_clear_installing_or_extracting_state")
                        || message.action.equals("base_biz_package_start_silent_install")
                        ) {
                    downloadRecord = message.data.getParcelable("download_record");
                } else if (message.action.equals("base_biz_download_event_receive_file_length")
                        || message.action.equals("base_biz_download_event_resume")
                        || message.action.equals("base_biz_download_event_progress_update")) {
                    // Progress-style actions wrap the record inside a DownloadEventData; without
                    // that wrapper the event is dropped.
                    DownloadEventData downloadEventData = message.data.getParcelable("download_event_data");
                    if (downloadEventData != null) {
                        downloadRecord = downloadEventData.downloadRecord;
                    } else {
                        return;
                    }
                } else if (message.action.equals("base_biz_package_uninstalled") || message.action.equals("base_biz_package_installed")) {
                    // Install and uninstall events carry the installed game's id and package name
                    // instead of a download record.
                    InstalledGameInfo gameInfo = message.data.getParcelable("installed_game_info");
                    if (gameInfo != null) {
                        gameId = gameInfo.gameId;
                        pkgName = gameInfo.packageName;
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                // A record, when present, supplies both id and name. Without one, the event
                // continues only if the install info gave a non-zero id or a package name.
                if (downloadRecord != null) {
                    gameId = downloadRecord.gameId;
                    pkgName = downloadRecord.pkgName;
                } else if (gameId == 0 && pkgName == null) {
                    return;
                }

            } else {
                return;
            }

            List<DownLoadItemDataWrapper> affectedData = new ArrayList<DownLoadItemDataWrapper>();
            // Both a non-zero id and a non-empty package name are required, and an item matches
            // only if both agree. Example: a record for game 42 with package "a.b" selects items
            // with id 42 and "a.b", but not an item with id 42 and a different package.
            if (gameId != 0 && !TextUtils.isEmpty(pkgName)) {
                if (fragmentDataCollections != null && fragmentDataCollections.size() != 0) {
                    for (DownLoadItemDataWrapper fragmentData : fragmentDataCollections) {
                        if (gameId == fragmentData.getGameId() && pkgName.equals(fragmentData.getPkgName())) {
                            affectedData.add(fragmentData);
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            // Only the filtered sublist goes on. If nothing matched it is empty, and
            // applyEventToItems returns without notifying.
            applyEventToItems(message, affectedData, listener);
        }


    }

    /**
     * Reads the payload for every item, and for items whose id matches it updates the record,
     * flags and progress according to the action. The listener is called once at the end with the
     * same sublist.
     */
    private static void applyEventToItems(BizMessage message, List<? extends DownLoadItemDataWrapper> dataCollectionWrappers, DataChangeListener listener) {
        if (dataCollectionWrappers == null || dataCollectionWrappers.size() == 0) return;
        DownloadRecord currentDownloadRecord;
        boolean refreshView = false;
        for (DownLoadItemDataWrapper item : dataCollectionWrappers) {
            if (message != null && item != null) {
                DownloadRecord forDownloadRecord = null;
                DownloadEventData downloadEventData = null;
                // Both check markers are cleared on every item passed in, before the payload is
                // read and before the id comparison, so a download event also ends any check
                // display.
                item.installCheckStatus = 0;
                item.downloadCheckStatus = 0;
                // A return inside this loop also skips the final listener call, even for items
                // already updated earlier in the same loop.
                if (message.data == null) {
                    return;
                }
                // 从消息中取出对应的游戏id

                currentDownloadRecord = item.getDownloadRecord();
                InstalledGameInfo gameInfo = null;
                int gameId;

                // The payload key is chosen by action, using the same grouping as dispatchEvent.
                // Every other action reads "download_record", so forDownloadRecord is set only for
                // those actions.
                if (message.action.equals("base_biz_package_uninstalled") || message.action.equals("base_biz_package_installed")) {
                    gameInfo = message.data.getParcelable("installed_game_info");
                    if (gameInfo == null) {
                        return;
                    }
                    gameId = gameInfo.gameId;
                } else if (message.action.equals("base_biz_download_event_receive_file_length")
                        || message.action.equals("base_biz_download_event_resume")
                        || message.action.equals("base_biz_download_event_progress_update")) {
                    downloadEventData = (DownloadEventData) message.data.getParcelable("download_event_data");
                    if (downloadEventData == null || downloadEventData.downloadRecord == null) {
                        return;
                    }
                    gameId = downloadEventData.downloadRecord.gameId;
                } else {
                    forDownloadRecord = (DownloadRecord) message.data.getParcelable("download_record");
                    if (forDownloadRecord == null) {
                        return;
                    }
                    gameId = forDownloadRecord.gameId;
                }

                // Items whose id differs from the payload id are skipped. Their check markers stay
                // cleared, but they do not set refreshView.
                if (gameId == item.getGameId()) {

                    // An item without a record adopts the incoming record. For these actions the
                    // copy below then writes the record's fields onto the same object.
                    if (currentDownloadRecord == null && forDownloadRecord != null) {
                        item.setDownloadRecord(forDownloadRecord);
                        currentDownloadRecord = forDownloadRecord;
                    }

                    if (message.action.equals("base_biz_download_event_pause")
                            || message.action.equals("base_biz_download_event_complete")
                            || message.action.equals("base_biz_download_event_error")
                            || message.action.equals("base_biz_package_start_extracting_data_package")
                            || message.action.equals("base_biz_download_event_pending")
                            || message.action.equals("base_biz_download_event_queue")
                            || message.action.equals("base_biz_download_event_stop")
                            || message.action.equals("base_biz_download_event_prepare")
                            || message.action.equals("base_biz_download_event_retry")
                            ) {
                        // Only download state, error state and destination path are copied; byte
                        // counts and file length on the item's own record are kept.
                        if (currentDownloadRecord != null && forDownloadRecord != null) {
                            currentDownloadRecord.downloadState = forDownloadRecord.downloadState;
                            currentDownloadRecord.errorState = forDownloadRecord.errorState;
                            currentDownloadRecord.appDestPath = forDownloadRecord.appDestPath;
                            refreshView = true;
                        } else {
                            return;
                        }

                    } else if (message.action.equals("base_biz_download_event_receive_file_length")
                            || message.action.equals("base_biz_download_event_resume")
                            || message.action.equals("base_biz_download_event_progress_update")) {

                        if (currentDownloadRecord != null && downloadEventData != null) {
                            // The old percentage is taken before the record is overwritten, and
                            // the comparisons with 90.0 and 5 treat it as 0 to 100. Example: an
                            // old value of 92 with new bytes giving 3 sets the flag and then shows
                            // the message in the same call.
                            double oldPercent = DensityUtil.getPercent(currentDownloadRecord.downloadedBytes, currentDownloadRecord.fileLength);

                            if (oldPercent > 90.0) {
                                item.isOver90percent = true;
                            }

                            currentDownloadRecord.downloadState = downloadEventData.downloadRecord.downloadState;
                            currentDownloadRecord.errorState = downloadEventData.downloadRecord.errorState;
                            currentDownloadRecord.downloadedBytes = downloadEventData.downloadedBytes;
                            currentDownloadRecord.fileLength = downloadEventData.fileLength;

                            // Progress events always request animation and store the reported
                            // speed on the item.
                            item.setNeedAnimation(true);
                            item.setCurSpeed(downloadEventData.speed);
                            double curPercent = DensityUtil.getPercent(currentDownloadRecord.downloadedBytes, currentDownloadRecord.fileLength);

                            // 下载进度从90%以上回落到5%以下，说明下载已中断失效
                            if (item.isOver90percent && curPercent < 5) {
                                // The flag is cleared so the message appears once per drop. It is
                                // set again only after a later update starts from above 90.
                                item.isOver90percent = false;
                                Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "由于网络不稳定，导致你下载的游戏中断失效，请重新下载。", Toast.LENGTH_LONG).show();
                            }

                            refreshView = true;
                        } else {
                            return;
                        }

                    } else if (message.action.equals("base_biz_download_event_cancel")
                            || message.action.equals("base_biz_delete_download_record_complete")) {
                        // Cancel and record deletion drop the record and let the item work out its
                        // installed and upgrade flags again.
                        item.setDownloadRecord(null);
                        item.checkInstalledAndNeedUpgrade();
                        item.setNeedAnimation(true);

                        refreshView = true;
                    } else if (message.action.equals("base_biz_package_extracting_data_package")) {
                        // Requires the item to already have a record; extraction progress and zip
                        // length are read as separate payload values, not from the record.
                        if (currentDownloadRecord != null) {
                            int extractingProgress = message.data.getInt("progress");
                            long zipFileLength = message.data.getLong("zipFileLength");
                            // The item's record is replaced with the one from the message, and
                            // the state is then set on that record.
                            item.setDownloadRecord(forDownloadRecord);
                            // The state is written on the incoming record, so the item's previous
                            // record object is no longer updated by later events.
                            forDownloadRecord.downloadState = 6;
                            item.setExtractingProgress(extractingProgress);
                            item.setZipFileLength(zipFileLength);
                            item.setNeedAnimation(true);
                            refreshView = true;
                        } else {
                            return;
                        }
                    } else if (message.action.equals("base_biz_package_start_silent_install")) {
                        // Starting a silent install clears the installed flag and sets download
                        // state 5 directly on the item.
                        item.setInstalled(false);
                        item.setDownloadState(5);
                        refreshView = true;
                    } else if (message.action.equals("base_biz_package_clear_installing_or_extracting_state")) {
                        // Clearing the installing or extracting state resets the download state to
                        // 3 and the extraction progress to 0.
                        item.setInstalled(false);
                        item.setDownloadState(3);
                        item.setExtractingProgress(0);
                        refreshView = true;
                    } else if (message.action.equals("base_biz_package_uninstalled")) {
                        // Uninstall also clears needUpgrade, while install only sets installed and
                        // leaves needUpgrade as it was.
                        item.setInstalled(false);
                        item.setNeedUpgrade(false);
                        refreshView = true;
                    } else if (message.action.equals("base_biz_package_installed")) {
                        item.setInstalled(true);
                        refreshView = true;
                    }

                }
            }

        }
        // The listener receives only the affected sublist, unlike the branches in dispatchEvent
        // that pass the whole list.
        if (listener != null && refreshView) {
            listener.onDownloadStatusChanged(dataCollectionWrappers);
        }
    }

}
