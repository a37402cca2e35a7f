/*
 * Keeps the set of installed packages that the server has identified as games, driven by
 * InstalledAppManager callbacks. When the app list loads, it rebuilds the game map from a JSON
 * cache in storage, then syncs: installed apps that are blacklisted, already known as games, or
 * found in the stored non-game string are filtered out, and the rest are sent to the game-id API.
 * Packages the server returns become games in the map and cache; the others are appended to the
 * non-game string; then the upgradable-app list is refreshed. The syncing and syncPending flags
 * keep one request in flight at a time, and a failed request is retried after 20 s.
 */
package cn.brivovia.installed.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brivovia.download.fore.DownloadTaskLauncher;
import cn.brivovia.download.keys.DownloadKeys;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.installed.constants.InstalledGameConstants;
import cn.brivovia.installed.pojo.IdentifyGameInfo;
import cn.brivovia.installed.pojo.InstalledAppInfo;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.installed.pojo.PackageBlackList;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyGameManager implements InstalledAppManager.InstalledAppListener {

    /**
     * Storage key for the non-game string, which holds package names separated by backticks.
     */
    public static final String NOT_GAME_PACKAGES_KEY = "base_biz_local_not_game_packages";
    /**
     * Storage key for gameIdInfo, a JSON object keyed by package name that also holds the
     * LAST_UPDATE_TIME_KEY timestamp.
     */
    public static final String GAME_ID_INFO_KEY = "pref_game_id_info";
    /**
     * Skipped alongside LAST_UPDATE_TIME_KEY when the cache is read, so it is never treated as a
     * package name.
     */
    public static final String EFFECTIVE_TIME_KEY = "gids_effective_time";
    private static final String GAME_ID_API = "api/game.basic.getGameIdForPkg";
    private static final String UPDATABLE_APPS_API = "api/game.basic.getUpdatableApps";
    private static final String MAX_UPLOAD_INTERVAL_KEY = "max_upload_apps_interval";
    /**
     * 48 * 3600 * 1000 = 172,800,000 ms, which fits in an int, so the int multiplication does not
     * overflow before widening to long.
     */
    private static final long DEFAULT_UPLOAD_INTERVAL = 48 * 3600 * 1000;//如果无法获取到缓存值，默认为48小时

    /**
     * Written only after a successful sync that reset the cache, so it marks the last full
     * identification rather than the last request.
     */
    private static final String LAST_UPDATE_TIME_KEY = "existing_gids_last_update_time";

    private static IdentifyGameManager instance;

    /**
     * Shared InstalledAppManager; it supplies the installed app list and the per-package lookups
     * used during loading and sync.
     */
    private final InstalledAppManager appManager;

    /**
     * 已经安装的游戏列表。key=package name
     */
    private final Map<String, InstalledGameInfo> installedGames = new ConcurrentHashMap<>();

    /**
     * 以 "`"连接的已知的非游戏应用的包名，用于过滤不需要识别的包
     * EG：com.package.one`com.package.two`com.package.three`
     */
    private String notGamePackages;

    /**
     * 已更新到服务器的游戏信息，key=package name
     */
    private JSONObject gameIdInfo;


    /**
     * 同步期间标志位
     */
    private boolean syncing;
    /**
     * 是否等待同步标志位
     */
    private boolean syncPending;
    /**
     * Set once by markInitComplete and never cleared; it gates the single INIT_COMPLETE_ACTION
     * broadcast.
     */
    private boolean initComplete;

    /**
     * The same instance is both posted for the 20 s retry and removed at the start of each sync,
     * so a new sync cancels any retry still waiting.
     */
    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            requestSync();
        }
    };

    /**
     * Bound to the main looper; used only to schedule the delayed retry.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once in the constructor; when the time since the last full sync exceeds it, the next
     * sync clears the cached results and re-identifies every app.
     */
    private final long uploadInterval;

    /**
     * Lazily creates the single instance the first time it is requested; GameInfoExecutor reaches
     * the manager only through this method.
     */
    public static IdentifyGameManager getInstance() {
        if (instance == null) {
            synchronized (IdentifyGameManager.class) {
                if (instance == null) {
                    instance = new IdentifyGameManager();
                }
            }
        }
        return instance;
    }


    /**
     * Loads the non-game string and the JSON cache from storage. The game map stays empty until
     * onAppsLoaded rebuilds it.
     */
    private IdentifyGameManager() {
        NgLog.d("IdentifyGameManager, init.");
        appManager = InstalledAppManager.getInstance();
        appManager.addListener(this);

        notGamePackages = GlobalContext.getInstance().getStorage().getString(NOT_GAME_PACKAGES_KEY, "");

        try {
            String cachedGameInfo = GlobalContext.getInstance().getStorage().getString(GAME_ID_INFO_KEY, "{}");
            gameIdInfo = new JSONObject(cachedGameInfo);
            if (NgLog.isDebugLoggable()) {
                NgLog.d("IdentifyGameManager cached game info:" + gameIdInfo.toString());
                NgLog.d("IdentifyGameManager cached package list:" + notGamePackages);
            }
        } catch (JSONException e) {
            NgLog.w(e);
        }

        // If the stored string is not valid JSON, the JSONObject constructor throws and gameIdInfo
        // is left null, so it is replaced with an empty object here.
        if (gameIdInfo == null) {
            gameIdInfo = new JSONObject();
        }

        // A value from SettingsStore under MAX_UPLOAD_INTERVAL_KEY takes precedence over the
        // 48-hour default.
        uploadInterval = SettingsStore.getInstance().getValue(MAX_UPLOAD_INTERVAL_KEY, DEFAULT_UPLOAD_INTERVAL);
    }

    /**
     * 加载已识别的游戏数据
     */
    private void loadCachedGames() {
        NgLog.d("IdentifyGameManager, load data from sp");
        // The map is rebuilt from scratch, and only packages that are still installed are added
        // back, so games removed since the last run drop out.
        installedGames.clear();

        if (gameIdInfo == null) {
            gameIdInfo = new JSONObject();
        }
        if (gameIdInfo.length() == 0) {
            NgLog.d("IdentifyGameManager, load data from sp is empty");
            return;
        }

        Iterator<String> it = gameIdInfo.keys();
        while (it.hasNext()) {
            String packageName = it.next();
            // These keys hold timestamps, not per-package objects.
            if (LAST_UPDATE_TIME_KEY.equals(packageName)
                    || EFFECTIVE_TIME_KEY.equals(packageName)) {
                continue;
            }

            if (appManager.isInstalled(packageName)) {
                InstalledAppInfo appInfo = appManager.getInstalledApp(packageName);
                // Install data comes from the current app info; game id, name and icon come from
                // the cached entry.
                InstalledGameInfo gameInfo = new InstalledGameInfo(appInfo);
                applyCachedInfo(gameIdInfo, gameInfo);
                installedGames.put(packageName, gameInfo);
            }
        }
        NgLog.d("IdentifyGameManager, load data from sp end，size：" + installedGames.size());
        if (NgLog.isDebugLoggable()) {
            for (InstalledGameInfo game : installedGames.values()) {
                NgLog.d("IdentifyGameManager, game: " + game.gameName);
            }
        }
    }

    /**
     * Copies game_id, game_name and iconUrl from the package's cached object; the opt getters turn
     * missing fields into 0 or "", and a value that is not a JSON object leaves gameInfo
     * unchanged.
     */
    private void applyCachedInfo(JSONObject cachedInfo, InstalledGameInfo gameInfo) {
        if (!cachedInfo.has(gameInfo.packageName)) {
            return;
        }

        JSONObject json = cachedInfo.optJSONObject(gameInfo.packageName);
        if (json != null) {
            gameInfo.gameId = json.optInt("game_id");
            gameInfo.gameName = json.optString("game_name");
            gameInfo.iconUrl = json.optString("iconUrl");
        }
    }

    /**
     * 已安装app监听
     *
     * @param installedAppInfo installedAppInfo
     * @param downloadRecord   downloadRecord不为null时，直接作为游戏处理
     */
    @Override
    public void onAppInstalled(InstalledAppInfo installedAppInfo, DownloadRecord downloadRecord) {
        // An install that comes with a download record is taken as a game right away; any other
        // new package starts a sync unless it is already in the game map.
        if (installedAppInfo != null) {
            if (notifyInstalled(installedAppInfo, downloadRecord)) {
                return;
            }
            if (!installedGames.containsKey(installedAppInfo.packageName)) {
                requestSync();
            }
        }
    }

    /**
     * 是游戏安装时，直接广播处理
     *
     * @param installedAppInfo installedAppInfo
     * @param downloadRecord   downloadRecord
     * @return true为已安装游戏，已通知，false为非识别过的游戏应用
     */
    private boolean notifyInstalled(final InstalledAppInfo installedAppInfo, DownloadRecord downloadRecord) {
        // A non-null download record means the install came from a download, so no server lookup
        // is made: the game is recorded and broadcast with its id.
        if (downloadRecord != null) {
            final InstalledGameInfo gameInfo = new InstalledGameInfo(installedAppInfo, downloadRecord);
            saveInstalledGame(gameInfo);
            IPCNotificationTransfer.sendNotification(
                    "base_biz_package_installed",
                    new BundleBuilder().put("installed_game_info", gameInfo).put("gameId", gameInfo.gameId).build());
            NgLog.d("IdentifyGameManager notify game installed:" + gameInfo.gameName + " " + gameInfo.gameId);
            // 安装后删除安装包：同下载管理的删除，去掉下载记录和安装包
            if (GlobalContext.getInstance().getStorage().getBoolean(DownloadKeys.PrefKeys.AUTO_DELETE_PKG, true)) {
                DownloadTaskLauncher.deleteDownloadRecord(downloadRecord, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds the game to the map, the non-game string and the JSON cache, then broadcasts the
     * change; null input or an empty package name does nothing.
     */
    private void saveInstalledGame(InstalledGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(gameInfo.packageName)) {
            return;
        }
        installedGames.put(gameInfo.packageName, gameInfo);
        saveNotGamePackage(gameInfo.packageName);
        saveGameInfo(gameInfo);
        IPCNotificationTransfer.sendNotification(InstalledGameConstants.GAME_CHANGED_ACTION);
    }

    /**
     * Appends the name to the in-memory string and persists the whole string; sync skips any
     * package whose name occurs anywhere in it.
     */
    private void saveNotGamePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        notGamePackages += packageName;
        GlobalContext.getInstance().getStorage().putString(NOT_GAME_PACKAGES_KEY, notGamePackages);
    }

    /**
     * Each call rewrites the entire cached JSON object to storage, not just this package's entry.
     */
    private void saveGameInfo(InstalledGameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        try {
            gameIdInfo.put(gameInfo.packageName, InstalledGameInfo.toJSONObject(gameInfo));
            GlobalContext.getInstance().getStorage().putString(GAME_ID_INFO_KEY, gameIdInfo.toString());
        } catch (JSONException e) {
            NgLog.w(e);
        }
    }

    @Override
    public void onAppReplaced(InstalledAppInfo installedAppInfo) {
        // Only packages already in the game map are handled; the cached JSON entry is left in
        // place, so loadCachedGames restores it if the package is installed on a later run.
        if (installedAppInfo != null && installedGames.containsKey(installedAppInfo.packageName)) {
            InstalledGameInfo game = installedGames.remove(installedAppInfo.packageName);
            IPCNotificationTransfer.sendNotification(InstalledGameConstants.GAME_CHANGED_ACTION);
            IPCNotificationTransfer.sendNotification(
                    "base_biz_package_uninstalled",
                    new BundleBuilder().put("installed_game_info", game).put("gameId", game.gameId).build());
            // Upgrade data is requested again for the games that remain.
            refreshUpgradableApps();
            NgLog.d("IdentifyGameManager notify game uninstalled:" + game.gameName + " " + game.gameId);
        }
    }

    @Override
    public void onAppsLoaded(List<InstalledAppInfo> installedPackages) {
        // The cache is loaded before syncing so that callers can see known games before the
        // network answers. Init is marked complete only when the cache produced games; otherwise
        // it waits for the sync result.
        loadCachedGames();
        if (installedGames.size() > 0) {
            markInitComplete();
        }
        requestSync();
    }

    private void requestSync() {
        syncWithServer(false);
    }

    /**
     * With force true, or when uploadInterval has passed since the last full sync, known games and
     * non-games are forgotten and every installed non-blacklisted app is sent again.
     */
    private void syncWithServer(boolean force) {
        // While a request is in flight, extra calls only set syncPending; the sync runs once more
        // after the current request finishes.
        if (syncing) {
            syncPending = true;
            return;
        }
        mainHandler.removeCallbacks(syncRunnable);
        syncPending = false;

        long nowTime = System.currentTimeMillis();
        // optLong returns 0 when no timestamp is stored, so the first sync always exceeds the
        // interval and becomes a full one.
        long lastTime = gameIdInfo.optLong(LAST_UPDATE_TIME_KEY);
        // Example with the 48-hour default: a last full sync 50 hours ago gives 180,000,000 ms,
        // which is more than 172,800,000, so the cache is reset.
        boolean moreThanSevenDay = nowTime - lastTime > uploadInterval;

        boolean needReset = moreThanSevenDay || force;

        if (NgLog.isDebugLoggable()) {
            NgLog.d("IdentifyGameManager, last time is: %s, and now: %s, over 7days: %b, force: %b", DateUtil.formatWithMillis(lastTime), DateUtil.formatWithMillis(nowTime), moreThanSevenDay, force);
        }
        if (needReset) {
            // Only the in-memory copies are cleared here; storage is rewritten when
            // applyServerResult succeeds.
            installedGames.clear();
            notGamePackages = "";
        }

        List<InstalledAppInfo> appInfoList = appManager.getInstalledApps();
        final List<InstalledAppInfo> identifiable = new ArrayList<>();

        for (InstalledAppInfo appInfo : appInfoList) {
            String pkgName = appInfo.packageName;

            if (PackageBlackList.isBlackPkg(pkgName)) {
                continue;
            } else if (installedGames.containsKey(pkgName)) {
                // 判断 已经在已安插游戏的缓存中的，去除。
                continue;
            } else if (notGamePackages.contains(pkgName)) {
                // 服务器已确认过，不需要的的去除。
                continue;
            }
            identifiable.add(appInfo);
        }

        // When nothing is left to identify, no request is made and syncing is never set, but init
        // is still marked complete so waiting callers are released.
        if (identifiable.isEmpty()) {
            NgLog.d("IdentifyGameManager, empty, not need to syncWithServer... ");
            markInitComplete();
            return;
        }

        // Set before the task starts; it is cleared by applyServerResult, by the catch block or by
        // onFailure, and each of those paths marks init complete.
        syncing = true;
        // Copied into a final local so the anonymous callback can read it.
        final boolean realNeedReset = needReset;
        BizLogBuilder.make("identify_game_start").put("full", realNeedReset).put("size", identifiable.size()).commit();

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NGRequest.create()
                        .setHost(NGHost.SYSTEM_SERVICE)
                        .setApiName(GAME_ID_API)
                        .setParamData(InstalledAppInfo.toJSONArray(identifiable, 0))
                        .execute(new DataCallback<String>() {
                            @Override
                            public void onSuccess(String liststr) {
                                // Defaults to 0 so the success log in finally still runs when
                                // parsing fails.
                                int homeSize = 0;
                                try {
                                    // A missing "list" throws an NPE here. The catch block logs
                                    // it and clears syncing.
                                    List<IdentifyGameInfo> gameInfos = JSON.parseArray(new JSONObject(liststr).optJSONArray("list").toString(), IdentifyGameInfo.class);

                                    if (gameInfos != null) {
                                        homeSize = gameInfos.size();
                                    }
                                    applyServerResult(gameInfos, identifiable, realNeedReset);
                                } catch (Exception e) {
                                    NgLog.w(e);
                                    markInitComplete();
                                    syncing = false;
                                } finally {
                                    BizLogBuilder.make("identify_game_success").put("full", realNeedReset).put("size", homeSize).commit();
                                }
                            }

                            @Override
                            public void onFailure(final String errorCode, final String errorMsg) {
                                // A pending request is retried at once; otherwise syncRunnable
                                // runs after 20,000 ms and calls requestSync, which is never a
                                // forced sync.
                                BizLogBuilder.make("identify_game_fail").put("full", realNeedReset).put("error_msg", errorCode + errorMsg).put("size", identifiable.size()).commit();
                                markInitComplete();
                                syncing = false;

                                if (syncPending) {
                                    requestSync();
                                } else {
                                    mainHandler.postDelayed(syncRunnable, 20 * 1000L);//20s
                                }
                            }
                        });
            }
        });
    }

    /**
     * others is the set of identified packages the server did not return as games. When the server
     * returns no games at all, the list stays empty, so no package is recorded as a non-game.
     */
    private void applyServerResult(List<IdentifyGameInfo> gameInfos, List<InstalledAppInfo> identifiable, boolean needReset) throws JSONException {
        List<InstalledAppInfo> others = new ArrayList<>();
        if (!gameInfos.isEmpty()) {
            // The label lets the inner match skip straight to the next installed app, so an app is
            // added to others only after no returned game matches it.
            outer:
            for (InstalledAppInfo appInfo : identifiable) {
                for (IdentifyGameInfo game : gameInfos) {
                    if (TextUtils.equals(appInfo.packageName, game.packageName)) {
                        continue outer;
                    }
                }
                others.add(appInfo);
            }
        }

        if (!others.isEmpty()) {
            // Names are appended with a trailing backtick and skipped if already present. For
            // example, "a`" with others b and c becomes "a`b`c`".
            StringBuilder newOthers = new StringBuilder(notGamePackages);
            for (InstalledAppInfo appInfo : others) {
                if (!notGamePackages.contains(appInfo.packageName)) {
                    newOthers.append(appInfo.packageName);
                    newOthers.append("`");
                }
            }
            notGamePackages = newOthers.toString();
            GlobalContext.getInstance().getStorage().putString(NOT_GAME_PACKAGES_KEY, notGamePackages);
        }

        // A returned package that is no longer installed is neither added to the map nor cached.
        for (IdentifyGameInfo gameInfo : gameInfos) {
            InstalledAppInfo appInfo = appManager.getInstalledApp(gameInfo.packageName);
            if (appInfo == null) {
                continue;
            }

            InstalledGameInfo installedGame = new InstalledGameInfo(appInfo);
            installedGame.gameId = gameInfo.gameId;
            installedGame.gameName = gameInfo.gameName;
            installedGame.iconUrl = gameInfo.iconUrl;
            installedGames.put(gameInfo.packageName, installedGame);

            // An existing cached object is updated in place so that any other fields it holds are
            // kept; otherwise a fresh object is stored.
            JSONObject gameInfoJson = gameIdInfo.optJSONObject(gameInfo.packageName);
            if (gameInfoJson != null) {
                IdentifyGameInfo.updateJSONObject(gameInfoJson, gameInfo);
            } else {
                gameIdInfo.put(gameInfo.packageName, IdentifyGameInfo.toJSONObject(gameInfo));
            }
        }

        //记录时间
        if (needReset) {
            // Stamped only after a full sync, so incremental syncs do not push back the next full
            // reset.
            gameIdInfo.put(LAST_UPDATE_TIME_KEY, System.currentTimeMillis());
        }
        markInitComplete();
        // The cache is persisted before syncing is cleared.
        GlobalContext.getInstance().getStorage().putString(GAME_ID_INFO_KEY, gameIdInfo.toString());

        // Cleared before the pending check; otherwise requestSync would see syncing still true and
        // only set syncPending again.
        syncing = false;
        if (syncPending) {
            requestSync();
        }

        IPCNotificationTransfer.sendNotification(InstalledGameConstants.GAME_CHANGED_ACTION);
        refreshUpgradableApps();
        if (NgLog.isDebugLoggable()) {
            for (IdentifyGameInfo newGame : gameInfos) {
                NgLog.d("IdentifyGameManager, sync success, game:" + newGame.gameName + " " + newGame.gameId);
            }
        }
    }

    /**
     * Idempotent: only the first call broadcasts INIT_COMPLETE_ACTION.
     */
    private void markInitComplete() {
        if (initComplete) {
            return;
        }
        initComplete = true;
        IPCNotificationTransfer.sendNotification(InstalledGameConstants.INIT_COMPLETE_ACTION);
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    /**
     * Returns the live map, not a copy, so callers see later additions and removals.
     */
    public Map<String, InstalledGameInfo> getInstalledGames() {
        return installedGames;
    }

    /**
     * If a sync is already running, this only sets syncPending, and the follow-up sync is
     * non-forced, so the reset applies only when the interval has passed.
     */
    public void forceSync() {
        NgLog.d("IdentifyGameManager, force sync");
        syncWithServer(true);
    }

    /**
     * Does nothing when buildUpgradeParams returns null; otherwise it posts the games and stores
     * the reply under PREF_UPGRADABLE_APPS.
     */
    private void refreshUpgradableApps() {
        final JSONArray paramData = buildUpgradeParams();
        if (paramData == null) {
            return;
        }

        NgLog.d("IdentifyGameManager, load upgrade info.");

        NGRequest.create()
                .setHost(NGHost.CLIENT_SERVICE)
                .setApiName(UPDATABLE_APPS_API)
                .setParamData(paramData)
                .execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply that parses to null, or an empty list, removes the stored list,
                        // so getUpgradableAppCount drops to 0; the count notification is sent in
                        // every success branch.
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
                        if (json == null) {
                            GlobalContext.getInstance().getStorage().remove(InstalledGameConstants.PREF_UPGRADABLE_APPS);
                            Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_update_upgrade_app_count"));
                            return;
                        }

                        JSONArray data = json.getJSONArray("list");
                        if (data == null || data.size() == 0) {
                            GlobalContext.getInstance().getStorage().remove(InstalledGameConstants.PREF_UPGRADABLE_APPS);
                            Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_update_upgrade_app_count"));
                            return;
                        }

                        // Items are keyed by pkgName, so a duplicate package in the reply keeps
                        // only its last item.
                        com.alibaba.fastjson.JSONObject updateApps = new com.alibaba.fastjson.JSONObject();
                        for (int i = 0; i < data.size(); i++) {
                            com.alibaba.fastjson.JSONObject item = data.getJSONObject(i);
                            updateApps.put(item.getString("pkgName"), item);
                        }

                        GlobalContext.getInstance().getStorage().putString(InstalledGameConstants.PREF_UPGRADABLE_APPS, updateApps.toString());
                        Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_update_upgrade_app_count"));
                        NgLog.d("IdentifyGameManager, load upgrade info success:" + result);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }
                });
    }

    /**
     * Returns null only when no games are known. Games with gameId <= 0 are left out, so the array
     * can be empty while the map is not.
     */
    private JSONArray buildUpgradeParams() {
        if (installedGames == null || installedGames.size() <= 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (InstalledGameInfo game : installedGames.values()) {
            if (game.gameId <= 0) {
                continue;
            }

            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
            item.put("pkgName", game.packageName);
            item.put("versionCode", game.versionCode);
            item.put("gameId", game.gameId);

            // channelId is filled in through loadCh only the first time it is needed, and the
            // value is kept on the game object.
            if (game.channelId == null) {
                game.loadCh();
            }
            item.put("ch", game.channelId);

            array.add(item);
        }
        return array;
    }

    /**
     * Counts the package keys in the stored JSON; returns 0 when nothing is stored or it parses to
     * null.
     */
    public int getUpgradableAppCount() {
        String str = GlobalContext.getInstance().getStorage().getString(InstalledGameConstants.PREF_UPGRADABLE_APPS, null);
        if (str != null) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(str);
            if (json != null) {
                return json.size();
            }
        }
        return 0;
    }
}
