/*
 * Processes the answer to a request that maps package names to game records. It rebuilds the
 * manager's installed-game list and map, and saves the merged record to storage. It reads the
 * result and update type from the bundle, and the source flag and package lists from the original
 * request. For each returned package it resolves an InstalledGameInfo, records it and sends IPC
 * notifications. It then saves the record with a done flag and timestamps and notifies other
 * processes. Its finally block clears the manager's running flag and fires callbacks. The task
 * writes the manager's fields directly.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameInfoConstants;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.PackageUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GameIdRequestTask extends BaseTask {

    final InstalledGamesManager manager;
    final Bundle bundle;
    /**
     * The original request, read for its source flag, request mode, package names and package
     * list.
     */
    final Request request;

    GameIdRequestTask(InstalledGamesManager installedGamesManager, String name, ThreadType type, TaskPriority listener, Bundle params, Request request) {
        super(name, type, listener);
        manager = installedGamesManager;
        bundle = params;
        this.request = request;
    }

    @Override
    public final void run() {
        String result = bundle.getString(GameInfoConstants.KEY_RESULT);
        // A missing update type counts as a full update, which later enables the not-game package
        // list and the existing-ids timestamp.
        int requestMode = bundle.getInt(GameInfoConstants.KEY_UPDATE_TYPE, GameInfoConstants.TYPE_FULL_UPDATE);
        StatLogger.log("Pkg#InstalledGamesManager \u8bc6\u5305\u7ed3\u679c\u8fd4\u56de\uff1a\u672c\u6b21\u66f4\u65b0\u7c7b\u578b\u4e3a\uff1a" + requestMode + "\n\u672c\u6b21\u8bc6\u5305\u7ed3\u679c\u4e3a\uff1a" + result);
        try {
            JSONObject jsonResult = new JSONObject(result);

            // The previously saved record, or an empty object. Returned entries are merged into it
            // unless a full scan replaces it below.
            JSONObject localgameIdListRecord = new JSONObject(AppVersionStep.getInstance().getStorage().getString("pref_game_id_info", "{}"));


            StringBuilder builder = DensityUtil.obtainBuilder();
            builder.append("gamelist`");
            // Creating the list and map here lets the loop append even when the manager holds none
            // yet.
            if (manager.mInstalledGameList == null) {
                manager.mInstalledGameList = new ArrayList<>();
            }
            if (manager.mInstalledGameMap == null) {
                manager.mInstalledGameMap = new ConcurrentHashMap<>();
            }

            Iterator<String> keys = jsonResult.keys();
            // A source value of 1 marks a request made for newly installed packages rather than a
            // scan of all packages.
            boolean isFromInstalled = request.getInt("new_game_source") == 1;

            String packageNames = request.getString(GameInfoConstants.KEY_PACKAGE_NAMES);
            // Newly installed packages came back without results: update the stored game info and reload it
            if (isFromInstalled && jsonResult.length() == 0 && !TextUtils.isEmpty(packageNames)) {
                manager.updateGameInfoJsonCollection(packageNames, null, false);
                // Storage is read again after that call, so the loop works on whatever record the
                // call left behind.
                localgameIdListRecord = new JSONObject(AppVersionStep.getInstance().getStorage().getString("pref_game_id_info", "{}"));
            }
            // A non-empty result from a full scan replaces everything. The record, list and map
            // all start empty, so packages missing from this result drop out.
            if (!isFromInstalled && jsonResult.length() != 0 && request.getInt(GameInfoConstants.KEY_REQUEST_MODE) == GameInfoConstants.TYPE_FULL_UPDATE) {
                localgameIdListRecord = new JSONObject();
                manager.mInstalledGameList = new ArrayList<>(0);
                manager.mInstalledGameMap = new ConcurrentHashMap<>(0);
            }
            StatLogger.log("Pkg#InstalledGamesManager onRequestFinished REQUEST_TYPE_GAME_ID_BY_PKG isFromInstalled:" + isFromInstalled);

            while (keys.hasNext()) {

                String key = keys.next();
                InstalledGameInfo gameInfo = manager.mInstalledMap.get(key);
                // Not in the installed map: look the package up directly
                if (gameInfo == null) {
                    PackageInfo packageInfo = PackageUtil.getPackageInfo(manager.mApp, key);
                    if (packageInfo != null) {
                        gameInfo = new InstalledGameInfo(packageInfo, true);
                    }
                }
                // Packages that are neither in the installed map nor found on the device are
                // skipped, and their results are not stored.
                if (gameInfo != null) {
                    localgameIdListRecord.put(key, jsonResult.get(key));
                    manager.mInstalledGameList.add(gameInfo);
                    manager.mInstalledGameMap.put(key, gameInfo);
                    // The record already holds this package's new entry when it is passed along
                    // with the game info.
                    manager.setPropertiesForInstalledGameInfo(localgameIdListRecord, gameInfo);

                    // Only games with a positive id are announced and added to the stats string,
                    // which joins ids with underscores after the prefix; ids 12 and 34 give
                    // "gamelist`12_34_".
                    if (gameInfo.gameId > 0) {
                        builder.append(gameInfo.gameId).append('_');
                        // This local bundle hides the task's bundle field inside the block.
                        Bundle bundle = IPCNotificationTransfer.buildBundle("base_biz_game_id_for_installed_games_loaded");
                        bundle.putString("game_id", gameInfo.gameId + "");
                        bundle.putString("pakage_name", gameInfo.packageName);
                        IPCNotificationTransfer.sendNotification(bundle);

                    }
                    // For a newly installed package, each game gets its own install handling and
                    // an immediate update query with one-element id and info arrays.
                    if (isFromInstalled) {
                        AppUtil.onGameInstalled(new DownloadRecord(), gameInfo);

                        JSONArray idsArray = new JSONArray();
                        idsArray.put(gameInfo.gameId);
                        JSONArray infoArray = new JSONArray();
                        infoArray.put(AppUtil.buildInstalledGameJson(gameInfo));
                        manager.executeUpdateAndInfos(idsArray, infoArray);
                    }
                }
            }


            KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            if (requestMode == GameInfoConstants.TYPE_FULL_UPDATE) {
                try {
                    // On a full update, a requested package whose name does not appear anywhere in
                    // the raw result text is counted as not a game. These names are saved joined
                    // by backticks: if a and b are requested and only a appears, "b`" is stored.
                    // When none qualify, the key is not written.
                    JSONArray requestPackages = new JSONArray(request.getString(GameInfoConstants.KEY_PACKAGE_LIST));
                    StringBuilder sb = new StringBuilder("");
                    if (requestPackages.length() > 0) {
                        for (int j = 0; j < requestPackages.length(); j++) {
                            JSONObject every = requestPackages.optJSONObject(j);
                            if (every != null) {
                                String pkg = every.optString("packageName");
                                if (!TextUtils.isEmpty(pkg) && (result == null || !result.contains(pkg))) {
                                    sb.append(pkg + "`");
                                    // This write sits inside the loop and saves the growing string
                                    // each time, so the last write holds every name found.
                                    storage.putString("base_biz_local_not_game_packages", sb.toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed package list is only logged, so the record below is still saved.
                    StatLogger.logWarning(e.toString());
                }

            }
            if (requestMode == GameInfoConstants.TYPE_FULL_UPDATE) {
                localgameIdListRecord.put("existing_gids_last_update_time", System.currentTimeMillis());
            }

            // The done flag and the save come after the loop, so the stored record takes in all
            // returned packages in one write.
            localgameIdListRecord.put(GameInfoConstants.KEY_FLAG, GameInfoConstants.VALUE_DONE);
            storage.putString("pref_game_id_info", localgameIdListRecord.toString());
            storage.putLong("pref_game_list_last_update_time", System.currentTimeMillis());

            IPCNotificationTransfer.sendNotification("base_biz_games_info_for_installed_games_loaded");
            IPCNotificationTransfer.sendNotification("base_biz_notify_installed_game_changed");
            IPCNotificationTransfer.sendNotification("base_biz_installed_games_loaded");
            StatLogger.log("Pkg#InstalledGamesManager \u8bc6\u5305\u6570\u636e\u540e\u53f0\u540c\u6b65\u5b8c\u6210\uff0c\u901a\u77e5\u524d\u53f0\u8fdb\u7a0b");

            manager.addStatForInstalledGames(builder);
            // Requests for newly installed packages already queried updates per game in the loop;
            // all other requests query once with null arrays.
            if (!isFromInstalled) {
                manager.executeUpdateAndInfos(null, null);
            }

        } catch (JSONException e) {
            // On a JSON failure nothing is saved and no load notifications are sent; only a
            // failure stat is recorded.
            StatLogger.logError("Pkg#InstalledGamesManager onRequestFinished REQUEST_TYPE_GAME_ID_BY_PKG JSONException:" + e);
            StatManager.getInstance().recordArgs("gamelist_fail", "json format error");
        } finally {
            // Runs after success or a JSON failure, clearing the running flag so another id
            // request may start and reporting the map to callbacks.
            manager.requestUploadAppList(false);
            manager.broadcastForNotificationPushService();
            manager.mIsRunningGetGameId = false;
            manager.callbackGetInstallGameMap(true);
            StatManager.getInstance().submit("gamelist_success", true);
        }

        // The counter and the follow-up check run only if no unchecked exception escaped the try.
        manager.mGameIdRequestCounter++;
        // When no icon hash list is stored yet, another game id event is started.
        if (TextUtils.isEmpty(AppVersionStep.getInstance().getStorage().getString("prefs_icon_hash_list", ""))) {
            manager.getGameIdEvent();
        }
    }
}
