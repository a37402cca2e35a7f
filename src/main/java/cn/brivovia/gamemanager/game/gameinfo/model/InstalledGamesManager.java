/*
 * Matches the device's installed apps against game data from the server and keeps the result in
 * memory and in local key-value storage. On first use the singleton scans the package manager,
 * keeps non-system apps that are not filtered out, and joins them with cached game info stored as
 * JSON under "pref_game_id_info". Alarm callbacks and public calls then send requests for game
 * ids, update checks and app-list uploads, and the request listener passes the responses to
 * background tasks. UPDATE_GAME_INFO_JSON_LOCK serialises the read-modify-write of that JSON, and
 * IPC notifications tell other processes when the game set changes.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.config.AppConstants;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameInfoConstants;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.module.alarm.AlarmTimeChecker;
import cn.brivovia.gamemanager.module.alarm.IAlarmEvent;
import cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageloader.hash.IconHashHelper;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.PackageIconUtil;
import cn.brivovia.share.core.ShareHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类主要根据本地已安装应用列表的数据和服务端的数据做匹配，然后将已安装应用数据封装到 InstalledGameInfo 对象中并保存至本地。
 * <p/>
 * 服务端的数据需要带上本地应用的包名等参数去请求，请求成功后以 InstalledGameInfo.packageName 做为主键对本地保存的游戏信息进行更新。
 */
public class InstalledGamesManager implements IAlarmEvent, RequestManager.RequestListener2 {


    /**
     * GenericFramework的消息通道上存储的有变化的apk记录<String：pkgName, InstalledGameInfo>
     */
    public static final String KEY_INSTALLED_GAME_MAP = "installed_game_map";

    /**
     * Key name exposed for callers that pass game info around; it is not read inside this class.
     */
    public static final String KEY_GAME_INFO = "game_info";
    public static final String KEY_PKG_NAME = "pkg_name";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-constructed manager.
     */
    private static volatile InstalledGamesManager sInstalledGamesManager = null;


    /**
     * 此list为所有非系统、非九游应用，区别于{@link #mInstalledGameList}
     */
    private ArrayList<InstalledGameInfo> mInstalledList = new ArrayList<InstalledGameInfo>(0);
    /**
     * 此map为所有非系统、非九游应用，区别于{@link #mInstalledGameList}
     */
    ConcurrentHashMap<String, InstalledGameInfo> mInstalledMap = new ConcurrentHashMap<String, InstalledGameInfo>(0);

    /**
     * 此list为从服务端请求的所有数据的应用，区别于{@link #mInstalledList}
     */
    ArrayList<InstalledGameInfo> mInstalledGameList = null;

    /**
     * 此map为从服务端请求的所有数据的应用，区别于{@link #mInstalledMap}
     */
    ConcurrentHashMap<String, InstalledGameInfo> mInstalledGameMap = null;

    /**
     * appList[0]:applist字符串
     * appList[1]:用于判断applist是否变化的字符串
     */
    private String[] mAppList = null;

    /**
     * Guards every read-modify-write of the "pref_game_id_info" JSON and the request assembly
     * built from it. Callers must unlock in a finally block, as every use here does.
     */
    final ReentrantLock UPDATE_GAME_INFO_JSON_LOCK = new ReentrantLock();
    /**
     * One-shot listener set by startRequestPkg. callbackGetInstallGameMap fires it and then clears
     * it, so each registered listener gets at most one result.
     */
    private IResultListener sysGetInstalledGameMapResult = null;

    /**
     * an object stands for self appli
     */
    AfuBaseApplication mApp;

    /**
     * 标记是否进入过获取已安装游戏数据的流程
     */
    boolean mIsRunningGetGameId = false;

    /**
     * counter for harvest request
     */
    int mGameIdRequestCounter = 1;

    /**
     * 需要过滤掉的包名字符串的前缀
     */
    private ArrayList<String> mFilteredPkgNameSet;


    /**
     * Double-checked lazy singleton. The first call runs the constructor, which scans installed
     * packages and reads storage synchronously, so that first call can be slow.
     */
    public static InstalledGamesManager getInstance() {
        if (sInstalledGamesManager == null) {
            synchronized (InstalledGamesManager.class) {
                if (sInstalledGamesManager == null) {
                    sInstalledGamesManager = new InstalledGamesManager();
                }
            }
        }

        return sInstalledGamesManager;
    }

    /**
     * The order matters here: mApp must be set before the filter prefixes are read and before the
     * scan uses the package manager. The alarms are registered only after the collections are
     * populated.
     */
    private InstalledGamesManager() {
        StatLogger.log("Pkg#InstalledGamesManager init");
        mApp = BrivoViaClientApplication.getUpgradedApplication();
        mFilteredPkgNameSet = InstalledGameCache.getFilteredPkgNames(mApp);//读取需要过滤掉的包名前缀
        initInstalledGameInfoListAndMap();

        // 注册定时采集已安装游戏信息事件
        BrivoViaAlarmController.registerAlarmEvent(1001, this);

        // 注册检查本地apps上传的定时事件
        BrivoViaAlarmController.registerAlarmEvent(1010, this);
    }

    /**
     * Builds both collections in local variables and assigns the fields only after the loop. The
     * cached-info pass then works on the finished map.
     */
    private void initInstalledGameInfoListAndMap() {
        StatLogger.log("Pkg#InstalledGamesManager 启动扫描系统APP");


        List<PackageInfo> packageInfoList = getInstallAppInfoFromSys();

        //初始化一个和上面条目数量相当的Map
        ArrayList<InstalledGameInfo> installedList = new ArrayList<InstalledGameInfo>(packageInfoList.size());
        // Both collections are sized to the raw package count. Filtering can only shrink the
        // result, so they never need to grow.
        ConcurrentHashMap<String, InstalledGameInfo> installedMap = new ConcurrentHashMap<String, InstalledGameInfo>(packageInfoList.size());

        InstalledGameInfo installedGameInfo;
        for (PackageInfo packageInfo : packageInfoList) {
            if (isNonSystem(packageInfo) && !isFiltered(packageInfo.packageName)) {
                // The same InstalledGameInfo instance is put into the list and the map. Later
                // edits to one are therefore seen through the other.
                installedGameInfo = new InstalledGameInfo(packageInfo, false); //不进行初始化
                installedList.add(installedGameInfo);
                installedMap.put(packageInfo.packageName, installedGameInfo);
            }
        }

        mInstalledList = installedList;
        mInstalledMap = installedMap;
        StatLogger.log("Pkg#InstalledGamesManager 扫描并过滤完成，应用数量:" + mInstalledList.size());

        initInstalledGameInfo(installedMap);
    }

    /**
     * 通过PackageManager获取所有应用信息
     */
    private List<PackageInfo> getInstallAppInfoFromSys() {
        // Starts as an empty list, so if getInstalledPackages throws, the method still returns a
        // usable list and the fallback scan below can still run.
        List<PackageInfo> packageInfoList = new ArrayList<PackageInfo>();
        PackageManager packageManager = mApp.getPackageManager();

        if (packageManager != null) {
            try {
                packageInfoList = packageManager
                        .getInstalledPackages(0);
            } catch (Exception e) {
                StatLogger.logException(e);
            }

            //尝试uid扫描
            if (packageInfoList.size() <= 10) {
                // Fallback for when the normal query returns 10 or fewer packages. It probes each
                // uid from 10000 to 11000 inclusive, 1001 ids in all, and adds the package each id
                // resolves to.
                for (int uid = 10000; uid <= 11000; uid++) {
                    String packageName = null;

                    try {
                        packageName = packageManager.getNameForUid(uid);
                    } catch (Exception e) {
                        StatLogger.logException(e);
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        try {
                            // Uses GET_META_DATA, unlike the flag 0 used in the bulk query. A
                            // NameNotFoundException on one uid is logged and the scan moves on to
                            // the next uid.
                            packageInfoList.add(packageManager.getPackageInfo(packageName,
                                    PackageManager.GET_META_DATA));
                        } catch (PackageManager.NameNotFoundException e) {
                            StatLogger.logException(e);
                        }
                    }
                }
            }
        }

        return packageInfoList;
    }

    /**
     * 从SP中读取本地已安装应用并做做封装
     */
    private void initInstalledGameInfo(Map<String, InstalledGameInfo> installedGameMap) {
        // Only stored keys that match a currently installed, unfiltered package are kept. Other
        // keys in the stored JSON, such as the timestamp key, are skipped by the containsKey
        // check.
        StatLogger.log("Pkg#InstalledGamesManager 启动从SP加载数据");

        try {

            String string = AppVersionStep.getInstance().getStorage().getString("pref_game_id_info", "");
            if (TextUtils.isEmpty(string)) {

                StatLogger.log("Pkg#InstalledGamesManager SP中数据为空");
            } else {

                JSONObject json = new JSONObject(string);
                // These collections exist only when the stored string is non-empty. If storage is
                // empty they stay null, and the methods that need them return early or do nothing.
                mInstalledGameList = new ArrayList<InstalledGameInfo>(0);
                mInstalledGameMap = new ConcurrentHashMap<String, InstalledGameInfo>(0);

                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String packageName = keys.next();
                    if (installedGameMap.containsKey(packageName)) {
                        InstalledGameInfo installedGameInfo = installedGameMap.get(packageName);
                        setPropertiesForInstalledGameInfo(json, installedGameInfo);
                        // Reuses the object from the scan map rather than a copy, so
                        // mInstalledGameList is a subset of the same instances held in
                        // mInstalledMap.
                        mInstalledGameList.add(installedGameInfo);
                        mInstalledGameMap.put(packageName, installedGameInfo);
                    }
                }

                // The loaded and changed notifications go out only if at least one cached entry
                // matched an installed app.
                if (mInstalledGameList.size() > 0) {
                    IPCNotificationTransfer.sendNotification("base_biz_games_info_for_installed_games_loaded");
                    IPCNotificationTransfer.sendNotification("base_biz_notify_installed_game_changed");
                    StatLogger.log("Pkg#InstalledGamesManager 从SP中初始化数据完成，数据量:" + mInstalledGameList.size());

                } else {

                    StatLogger.log("Pkg#InstalledGamesManager 从SP中初始化数据失败，没有获取到数据");
                }


            }
        } catch (Exception e) {
            // A parse failure part-way through leaves whatever entries were already added to
            // mInstalledGameList and mInstalledGameMap.
            StatLogger.logError("Pkg#InstalledGamesManager 从SP中初始化数据失败 Exception:" + e);
        }
    }

    /**
     * 判断包是否为非系统包
     */
    private boolean isNonSystem(PackageInfo packageInfo) {
        // FLAG_SYSTEM is bit value 1, so the == 1 test is true exactly when that bit is set.
        boolean isSystemApp = false;
        String pkgName = packageInfo.packageName;
        if (packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            isSystemApp = true;
        }
        // Any package whose name starts with this app's own package name is also treated as
        // excluded, whatever its flags.
        return !pkgName.startsWith(mApp.getPackageName()) && !isSystemApp;
    }

    /**
     * This is a prefix match against the stored filter list. A null list filters nothing.
     */
    private boolean isFiltered(String pkgName) {
        if (mFilteredPkgNameSet != null) {
            for (String preFix : mFilteredPkgNameSet) {
                if (pkgName.startsWith(preFix)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 设置游戏信息，注意这里没有判断游戏ID（游戏ID是存在的）
     *
     * @throws JSONException
     */
    final void setPropertiesForInstalledGameInfo(JSONObject json, InstalledGameInfo installedGameInfo)
            throws JSONException {
        // Each of game_id, game_name and iconUrl is copied only if present, so an absent field
        // leaves the object's current value unchanged.
        if (json.has(installedGameInfo.packageName)) {
            JSONObject tempJson = json.getJSONObject(installedGameInfo.packageName);
            if (tempJson.has("game_id")) {
                installedGameInfo.gameId = tempJson.getInt("game_id");
            }
            if (tempJson.has("game_name")) {
                installedGameInfo.gameName = tempJson.getString("game_name");
            }
            if (tempJson.has("iconUrl")) {
                installedGameInfo.iconUrl = tempJson.getString("iconUrl");
            }
        }
    }


    /**
     * Skips the upload when the stored hash equals the hashCode of mAppList[1] and isForce is
     * false. mAppList stays set after sending so that a finished 8001 request can store its hash.
     */
    public void requestUploadAppList(boolean isForce) {
        long t = System.currentTimeMillis();
        int lastMd5 = AppVersionStep.getInstance().getStorage().getInt(
                "pre_key_app_list_hashcode", 0);
        mAppList = AppUtils.getInstalledGamesJson();
        if (mAppList != null) {

            if (mAppList[1] != null && mAppList[1].hashCode() == lastMd5
                    && !isForce) {
                return;
            }

            try {
                // mAppList[0] is a JSON object whose values are collected into a plain array. The
                // keys are dropped, and an empty object sends nothing.
                JSONObject appInfoObject = new JSONObject(mAppList[0]);
                JSONArray appListArray = new JSONArray();
                for (Iterator<String> ker = appInfoObject.keys(); ker
                        .hasNext(); ) {
                    String key = ker.next();
                    appListArray.put(appInfoObject.get(key));
                }

                if (appListArray.length() != 0) {
                    NetworkRequestManager.getInstance().sendRequest(
                            ApiRequests.uploadAppList(appListArray.toString()),
                            this);
                    Log.i("init_time", "uploadAppList:" + (System.currentTimeMillis() - t));
                }
            } catch (Exception e) {
                StatLogger.printException(e);
            }
        } else {
            StatLogger.log("Notify#mAppList:null");
        }
    }

    /**
     * 扫描设备所有应用信息，与SP中保存的信息做对比，获取新增、更新的应用
     * 如果有新增、更新的应用，拼装后请求游戏信息
     */
    private void initPropertiesForInstalledGames() {
        // The lock is held across reading the stored JSON, collecting candidates and starting the
        // request. Every failure path clears mIsRunningGetGameId and reports false to the pending
        // listener.
        StatLogger.log("Pkg#InstalledGamesManager 拼装请求数据");
        try {
            UPDATE_GAME_INFO_JSON_LOCK.lock(); //加锁
            long now = System.currentTimeMillis(); //当前时间
            JSONObject json = new JSONObject(AppVersionStep.getInstance().getStorage().getString(
                    "pref_game_id_info", "{}"));

            JSONArray postPkgArray = new JSONArray();

			/* 	拼装参数逻辑
				如果间隔超过interval
			 		全量提交
			 	如果间隔没有超过interval
			 		增量提交 ---->过滤已存在json集合中的应用
			 */
            int resultType = collectGameCandidates(json, postPkgArray, mExistingGameIdsLastUpdateTimeKey, now);
            // An empty candidate array ends the run here. The flag is reset so that a later alarm
            // can try again.
            if (postPkgArray.length() > 0) {
                getGameIdByPackage(postPkgArray, resultType, 0, false, "");//发起请求，游戏NEW_GAME_SOURCE_DEFAULT

            } else { //没有可以提交的游戏，抛出回调
                mIsRunningGetGameId = false; //标记当前没有在请求

                StatManager.getInstance().recordArgs("gamelist_fail", "no_privilege");
                callbackGetInstallGameMap(false);
                StatLogger.log("Pkg#InstalledGamesManager 拼装请求数据，数据量为0，不发起请求");
            }
        } catch (Exception e) {
            StatLogger.logError("Pkg#InstalledGamesManager 拼装请求数据异常，Exception:" + e);
            mIsRunningGetGameId = false; //标记当前没有在请求
            callbackGetInstallGameMap(false);
        } finally {
            UPDATE_GAME_INFO_JSON_LOCK.unlock();
        }
    }

    /**
     * 发起请求应用信息请求
     */
    public void getGameIdByPackage(JSONArray postPkgArray, int resultType, int source, boolean isNow, String extra) {
        // Icon hashes are attached only when isNow is false.
        if (!isNow) {
            addIconHash(postPkgArray); //添加Icon Hash
        }

        Request request = ApiRequests.getGameIdForPkg(postPkgArray.toString(), resultType, extra);
        // The source value travels with the request so that onRequestError can tell
        // install-triggered requests apart from default ones.
        request.put(NEW_GAME_SOURCE, source);

        StatLogger.log("Pkg#InstalledGamesManager 数据准备就绪，发起请求，请求数据大小:" + postPkgArray.length());
        NetworkRequestManager.getInstance().sendRequest(request, this);
    }

    /**
     * 拼装Icon数据
     * add icon hash code for current process start install apk
     */
    private void addIconHash(JSONArray postPkgArray) {
        // The "iconHash" field is written into each element of postPkgArray in place, so the
        // caller's array is changed.
        try {
            JSONObject iconHashJson;
            boolean isContainsHashData = !TextUtils.isEmpty(AppVersionStep.getInstance().getStorage().getString(
                    "prefs_icon_hash_list", ""));//是否有保存IconHash数据

            StatLogger.log("Pkg#InstalledGamesManager 拼装Icon数据，SP中是否保存有IconHash数据:" + isContainsHashData + " 当前是第几次请求:" + mGameIdRequestCounter);

            // With a stored hash map, only packages that have no hash yet get one computed, and
            // storage is rewritten only if something new was added.
            if (isContainsHashData) {
                iconHashJson = new JSONObject(AppVersionStep.getInstance().getStorage().getString("prefs_icon_hash_list", "{}"));
                int jsonLength = postPkgArray.length();
                boolean hasNewHash = false;
                for (int j = 0; j < jsonLength; j++) {
                    JSONObject installedGameInfo = postPkgArray.getJSONObject(j);
                    String packageName = installedGameInfo.optString("packageName", "");
                    String iconHash = iconHashJson.optString(packageName, "");
                    if (TextUtils.isEmpty(iconHash)) {
                        iconHash = IconHashHelper.computeHash(PackageIconUtil.getIcon(mApp, packageName), mApp);

                        iconHashJson.put(packageName, iconHash);
                        hasNewHash = true;
                    }
                    postPkgArray.getJSONObject(j).put("iconHash", iconHash);
                }
                if (hasNewHash) {
                    AppVersionStep.getInstance().getStorage().putString("prefs_icon_hash_list", iconHashJson.toString());
                }

            } else if (mGameIdRequestCounter != 1) {
                /**
                 * init hash code for update process in first harvest
                 */
                iconHashJson = new JSONObject();
                int jsonLength = postPkgArray.length();
                for (int j = 0; j < jsonLength; j++) {
                    JSONObject localGame = postPkgArray.getJSONObject(j);
                    String packageName = localGame.optString("packageName", "");

                    iconHashJson.put(packageName, IconHashHelper.computeHash(PackageIconUtil.getIcon(mApp, packageName), mApp));
                }
                AppVersionStep.getInstance().getStorage().putString("prefs_icon_hash_list", iconHashJson.toString());
            }

        } catch (Exception e) {
            StatLogger.printException(e);
        }
    }

    /**
     * 拼装已安装应用信息统计String
     */
    final void addStatForInstalledGames(StringBuilder builder) {
        // Closes the builder: if it contains any '_', its last character becomes '`' and another
        // '`' is appended, so "a_b_" becomes "a_b``". Otherwise "``" is appended.
        StatLogger.log("Pkg#InstalledGamesManager start addStatForInstalledGames");
        if (builder.lastIndexOf("_") != -1) {
            builder.setCharAt(builder.length() - 1, '`');
            builder.append('`');
        } else {
            builder.append("``");
        }

        String gameList = builder.toString();
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        String localGameList = keyValueStore.getString("pref_gamelist", null);
        // The string is submitted only when it is new or its hashCode differs from the stored
        // copy, which avoids sending the same list again.
        if (localGameList == null || localGameList.hashCode() != gameList.hashCode()) {
            keyValueStore.putString("pref_gamelist", gameList);
            StatManager.getInstance().submit(gameList, true);

        }
        StatLogger.log("Pkg#InstalledGamesManager end addStatForInstalledGames");
    }

    /**
     * 记录启动时间并广播启动推送服务
     */
    final void broadcastForNotificationPushService() {
        // The start time is stored before the broadcast is sent.
        AppVersionStep.getInstance().getStorage().putLong("pre_key_client_start_up_last_time",
                new Date().getTime());
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("cn.brivovia.gamemanager.notifications.push.start.service");
        mApp.sendBroadcast(notificationIntent);
    }


    /**
     * 收集需要提交获取游戏信息的应用
     *
     * @param json         需要提交HTTP请求给服务端的json数据
     * @return 结果类型
     * @throws JSONException
     */
    private int collectGameCandidates(final JSONObject json, JSONArray postPkgArray, final String key, final long now) throws JSONException {
        // A full batch is built when the JSON has no timestamp under key, or when now minus that
        // timestamp is at least the stored interval. With a timestamp of 1000, an interval of 500
        // and now at 1600, the gap of 600 gives a full batch. A missing interval key throws
        // JSONException to the caller.
        int resultType;
        if (!json.has(key) || (now - json.getLong(key)) >= json.getLong(GameInfoConstants.INTERVAL_KEY)) {
            for (InstalledGameInfo installedGameInfo : mInstalledList) {
                postPkgArray.put(AppUtil.buildInstalledGameJson(installedGameInfo));
            }
            resultType = GameInfoConstants.RESULT_FULL;
        } else {
            // In incremental mode, packages that already have an entry in the JSON, or whose name
            // appears in the stored non-game string, are skipped.
            String localNonGamePackages = AppVersionStep.getInstance().getStorage().getString("base_biz_local_not_game_packages", "");
            for (InstalledGameInfo installedGameInfo : mInstalledList) {
                if (!json.has(installedGameInfo.packageName)
                        && !localNonGamePackages.contains(installedGameInfo.packageName)) {
                    postPkgArray.put(AppUtil.buildInstalledGameJson(installedGameInfo));
                }
            }
            resultType = GameInfoConstants.RESULT_INCREMENTAL;
        }
        return resultType;
    }

    /**
     * 将游戏信息添加至集合
     */
    public void addGameInfoJsonToCollection(final String pkgName, final int gameId, final String gameName) {
        try {
            JSONObject gameInfoJson = new JSONObject();
            gameInfoJson.put("game_id", gameId);
            gameInfoJson.put("game_name", gameName);

            // If the lock is free, or already held by this thread since it is reentrant, the
            // update runs inline. Otherwise an IO task is queued so the caller does not block.
            if (UPDATE_GAME_INFO_JSON_LOCK.tryLock()) {
                try {
                    updateGameInfoJsonCollection(pkgName, gameInfoJson, true);
                } finally {
                    UPDATE_GAME_INFO_JSON_LOCK.unlock();
                }
            } else {
                TaskExecutor.execute(new AddGameInfoTask(this, ThreadType.IO, TaskPriority.HIGHER, pkgName, gameInfoJson));
            }
        } catch (Exception e) {
            StatLogger.logError("Pkg#InstalledGamesManager addGameInfoJsonToCollection Exception:" + e);
        }
    }

    /**
     * Replaces any existing entry for the same package so that the list never holds two entries
     * for it. This does nothing while the collections are still null.
     */
    public void addInstalledGameByPackageName(InstalledGameInfo installedGameInfo) {
        if (mInstalledGameList != null && mInstalledGameMap != null) {
            if (mInstalledGameMap.containsKey(installedGameInfo.packageName)) {
                mInstalledGameList.remove(mInstalledGameMap.get(installedGameInfo.packageName));
            }
            mInstalledGameList.add(installedGameInfo);
            mInstalledGameMap.put(installedGameInfo.packageName, installedGameInfo);

            IPCNotificationTransfer.sendNotification("base_biz_notify_installed_game_changed");
        }
    }

    /**
     * 更新游戏信息集合
     */
    final void updateGameInfoJsonCollection(final String packageName, final JSONObject gameInfoJson,
                                            final boolean isAddImmediately) throws JSONException {
        // Reads, changes and writes the whole stored JSON, so the caller must hold
        // UPDATE_GAME_INFO_JSON_LOCK or two writers could overwrite each other. With
        // isAddImmediately false, the package is also removed from the in-memory collections.
        JSONObject json = new JSONObject(AppVersionStep.getInstance().getStorage().getString("pref_game_id_info", "{}"));
        if (isAddImmediately) {
            json.put(packageName, gameInfoJson);
        } else {
            json.remove(packageName);
            removeInstalledGameByPackageName(packageName);
        }

        AppVersionStep.getInstance().getStorage().putString("pref_game_id_info", json.toString());
    }


    /**
     * 判断定时事件是否到了执行时间
     */
    @Override
    public boolean checkTime(int type) {
        // Intervals are in milliseconds: 86400000 is one day for alarm 1001, and 3600000 is one
        // hour for alarm 1010. Any other type returns false.
        boolean needRun = false;

        switch (type) {
            case 1001:
                needRun = AlarmTimeChecker.isIntervalElapsed("pref_game_list_last_update_time", 0L, 86400000L);
                StatLogger.log("alarm#ALARM_TYPE_GET_GAME_ID_BY_PKG:" + needRun);
                break;
            case 1010:
                needRun = AlarmTimeChecker.isIntervalElapsed(AppConstants.PRE_KEY_UPLOAD_APPLIST_CHECK_TIME, 0L, 3600000L);
                StatLogger.log("alarm#ALARM_TYPE_CHECK_UPLOAD_APPLIST:" + needRun);
                break;
        }

        return needRun;
    }

    /**
     * Overrides an interface method and always reports 0 for the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcel made from this manager carries none of its state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Alarm 1002 has no break, so after getGameIdEvent control also runs the 1007 block.
     */
    @Override
    public void handleAlarmEvent(int type) {

        switch (type) {
            case 1001:
                StatManager.getInstance().recordArgs("action_recognize_pkg", "alarm");
                StatLogger.log("Pkg#InstalledGamesManager 收到命令:" + "GET_GAME_ID_BY_PKG");
                DensityUtil.runDelayed(10, new GetGameIdByAlarmTask(this)); //延迟10秒采集
                break;
            case 1002:
                getGameIdEvent();
            case 1007: {
                StatLogger.log("Pkg#InstalledGamesManager 收到命令:" + "UPDATE_AND_INFOS");

                // With a network connection and the app in the foreground, the refresh is delayed.
                // Otherwise a game-id fetch is retried only when no games are known and the
                // success flag is false, that is, when a previous attempt failed or never started.
                if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE
                        && ProcessInfo.isAppForeground()) {
                    DensityUtil.runDelayed(10, new UpdateAndInfosTask(this));
                } else if ((mInstalledGameList == null || mInstalledGameList.size() == 0)
                        && !AppVersionStep.getInstance().getStorage().getBoolean(InstalledGamesManager.GET_GAMEID_SUCCESS, false)) {
                    getGameIdEvent();
                }
            }
            break;


            case 1010: {
                boolean isUploaded = AppVersionStep.getInstance()
                        .getStorage()
                        .getBoolean(AppConstants.PRE_KEY_APPLIST_UPLOADED,
                                false);
                // This defaults to the current time, so if no upload was ever recorded the elapsed
                // time is about zero and isOverSevenDay stays false.
                long lastUploadTime = AppVersionStep
                        .getInstance()
                        .getStorage()
                        .getLong(
                                AppConstants.PRE_KEY_APPLIST_LAST_UPLOAD_TIME,
                                System.currentTimeMillis());

                // 1000*60*60*24*7 is 604800000 ms, which still fits in an int, so the int
                // arithmetic does not overflow.
                boolean isOverSevenDay = false;
                // 定义7天的毫秒数
                long sevendays = 1000 * 60 * 60 * 24 * 7;
                // Uploads when a recorded upload is older than seven days, or when the last upload
                // failed and an earlier check time exists. Because the check time is stored after
                // this test, the very first check never uploads on the not-uploaded condition, and
                // later ones can.
                if (System.currentTimeMillis() - lastUploadTime >= sevendays) {
                    isOverSevenDay = true;
                }
                // 没有上传成功且上次检查有初始化数据,或者距离上次上传超过一周时，重新扫描一遍设备并且上传 并更新上次检查时间
                if ((!isUploaded && AppVersionStep
                        .getInstance()
                        .getStorage()
                        .getLong(
                                AppConstants.PRE_KEY_UPLOAD_APPLIST_CHECK_TIME,
                                0L) != 0L) || isOverSevenDay) {
                    // 执行一处uploadAppList的请求
                    requestUploadAppList(true);
                    StatLogger.log("handleAlarmEvent>>BrivoViaAlarmManager.ALARM_TYPE_CHECK_UPLOAD_APPLIST");
                }
                // 更新检查时间
                AppVersionStep.getInstance().getStorage().putLong(
                        AppConstants.PRE_KEY_UPLOAD_APPLIST_CHECK_TIME,
                        System.currentTimeMillis());

                WaEvent event = WaEvent
                        .create("action_upload_applist_check");
                event.addParam("isOverSevenDay", String.valueOf(isOverSevenDay));
                WaStatUtils.sendEvent("ctBase", event);
            }
            break;
        }
    }

    /**
     * 获取应用信息，根据具体情况去请求
     */
    final void getGameIdEvent() {
        // Offline, the error broadcast is sent only while no game list has ever been loaded. In
        // every branch except the one that starts work, the pending listener gets false.
        StatLogger.log("Pkg#InstalledGamesManager 当前是否正在请求:" + mIsRunningGetGameId);
        StatManager.getInstance().recordArgs("action_recognize_pkg", "total");

        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE) {
            if (!mIsRunningGetGameId) {
                mIsRunningGetGameId = true;
                // The success flag is set to true before the request starts. broadcastRequestError
                // sets it back to false if the request fails.
                AppVersionStep.getInstance().getStorage().putBoolean(InstalledGamesManager.GET_GAMEID_SUCCESS, true);
                initPropertiesForInstalledGames();
            } else {
                StatManager.getInstance().recordArgs("gamelist_fail", "task_running");
                callbackGetInstallGameMap(false);
            }

        } else {
            if (mInstalledGameList == null) {
                broadcastRequestError();
            }
            callbackGetInstallGameMap(false);
        }
    }

    /**
     * 同步调用第一次请求已安装游戏的结果
     *
     * @param ret true 成功，false 失败
     */
    synchronized final void callbackGetInstallGameMap(boolean ret) {
        // Synchronized so that two completing paths cannot both deliver to the same listener. The
        // field is cleared after delivery, so a second call does nothing.
        if (sysGetInstalledGameMapResult != null) {
            Bundle data = new Bundle();
            data.putBoolean("result", ret);
            sysGetInstalledGameMapResult.onResult(data);

            sysGetInstalledGameMapResult = null;
        }
    }

    /**
     * Listener of startRequestPkg that also takes progress; the result bundle arrives as onComplete.
     */
    public abstract static class RequestPkgListener extends IResultListener {
        /**
         * Declared for callers that want progress. Nothing in this class calls it.
         */
        public abstract void onProgress(int progress);

        public abstract void onComplete(Bundle ret);

        /**
         * Passes the generic result bundle on to onComplete, so subclasses only implement
         * onComplete and onProgress.
         */
        @Override
        public void onResult(Bundle bundle) {
            onComplete(bundle);
        }
    }

    /**
     * Replaces any listener that is still pending. The older one will then never be called back.
     */
    public void startRequestPkg(IResultListener sysGetInstalledGameMapResult) {
        this.sysGetInstalledGameMapResult = sysGetInstalledGameMapResult;
        getGameIdEvent();
    }

    /**
     * 执行升级操作
     *
     * @param postInfoArray 传需要升级的游戏id参数
     */
    public void executeUpdateAndInfos(JSONArray postInfoArray, JSONArray newInstalledArray) {

        // When no id array is given, it is built from the gameId of every game with an id above
        // zero. Request 1002 is sent only if the array ends up non-empty.
        try {
            StatLogger.log("Pkg#InstalledGamesManager executeUpdateAndInfos");
            UPDATE_GAME_INFO_JSON_LOCK.lock();

            if (postInfoArray == null && mInstalledGameList != null && mInstalledGameList.size() > 0) { //检查传入的参数是否为空

                postInfoArray = new JSONArray();

                for (InstalledGameInfo gameItem : mInstalledGameList) {
                    if (gameItem.gameId > 0) { //仅检查已识别的游戏
                        postInfoArray.put(gameItem.gameId);
                    }
                }
            }

            JSONArray postPkgArray = getUpdateParam();


            if (postInfoArray != null && postInfoArray.length() > 0) {

                long dateTime = ShareHelper.getLastUpdateTime();

                NetworkRequestManager networkCenter = NetworkRequestManager.getInstance();
                String gameIds = postInfoArray.toString();
                String gameInfoList = postPkgArray.toString();

                Request request = new Request(1002);
                request.setRequestPath("/combine");
                request.put("lastTime", dateTime);
                request.put("gameIds", gameIds);
                request.put("gameInfoList", gameInfoList);

                networkCenter.sendRequest(request, this);
                // This records the time the request was sent, not the time a response arrived.
                AppVersionStep.getInstance().getStorage().putLong("pref_game_info_last_update_time", System.currentTimeMillis());

            }

        } catch (Exception e) {
            StatLogger.printException(e);
        } finally {
            UPDATE_GAME_INFO_JSON_LOCK.unlock();
        }
    }

    /**
     * 检测已识别的游戏是否有更新
     */

    public void checkAppUpdate() {
        // The early return ensures mInstalledGameList is non-empty, so getUpdateParam returns an
        // array rather than null below.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE
                || mInstalledGameList == null
                || mInstalledGameList.size() <= 0) {
            return;
        }

        try {
            UPDATE_GAME_INFO_JSON_LOCK.lock();

            JSONArray postPkgArray = getUpdateParam();
            if (postPkgArray.length() > 0) {
                Request request = ApiRequests.getUpdatableApps(postPkgArray.toString());
                NetworkRequestManager networkCenter = NetworkRequestManager.getInstance();
                networkCenter.sendRequest(request, this);
            }
        } catch (Exception e) {
            StatLogger.logError("Pkg#InstalledGamesManager runUpgradeListTasks Exception:" + e);
        } finally {
            UPDATE_GAME_INFO_JSON_LOCK.unlock();
        }
    }

    /**
     * Returns null, not an empty array, when there are no games. Only games with gameId above zero
     * are included.
     */
    private JSONArray getUpdateParam() throws JSONException {
        JSONArray postPkgArray = null;
        // 拼装更新检查接口的数据：包名、版本号、游戏ID、ch
        if (mInstalledGameList != null && mInstalledGameList.size() > 0) {
            postPkgArray = new JSONArray();
            JSONObject json;
            for (InstalledGameInfo gameItem : mInstalledGameList) {
                if (gameItem.gameId > 0) {
                    json = new JSONObject();
                    json.put("pkgName", gameItem.packageName);
                    json.put("versionCode", gameItem.versionCode);
                    json.put("gameId", gameItem.gameId);
                    if (gameItem.channelId == null) {
                        // The channel is loaded lazily and stays on the item, so later calls reuse
                        // it without loading again.
                        gameItem.loadCh();
                    }
                    json.put("ch", gameItem.channelId);
                    postPkgArray.put(json);
                }

            }
        }
        return postPkgArray;
    }

    /**
     * Returns the live map, not a copy, and it can be null if the stored game info was empty.
     */
    public ConcurrentHashMap<String, InstalledGameInfo> getInstalledGameListMap() {
        return mInstalledGameMap;
    }

    /**
     * Removes the package from all four collections, including the full installed set. The change
     * notification is sent whenever the game collections exist, even if the package was not
     * present.
     */
    public InstalledGameInfo removeInstalledGameByPackageName(String packageName) {
        InstalledGameInfo installedGameInfo = null;
        if (mInstalledGameList != null && mInstalledGameMap != null) {
            installedGameInfo = mInstalledGameMap.remove(packageName);
            if (installedGameInfo != null) {
                mInstalledGameList.remove(installedGameInfo);
                mInstalledGameMap.remove(installedGameInfo.packageName);
                mInstalledList.remove(installedGameInfo);
                mInstalledMap.remove(installedGameInfo.packageName);
            }
            IPCNotificationTransfer.sendNotification("base_biz_notify_installed_game_changed");
        }
        return installedGameInfo;
    }

    /**
     * Each response is passed to a background task by request type. Only 8001 is handled inline,
     * where it records the upload hash, the uploaded flag and the time.
     */
    @Override
    public void onRequestFinished(Request request, Bundle data) {
        switch (request.getRequestType()) {

            case 1201:
                TaskExecutor.execute(new UpgradeListTask(this, "InstalledGamesManager[onRequestFinished2]", ThreadType.IO, TaskPriority.HIGHER, data));
                break;
            case 1401:
                TaskExecutor.execute(new GameIdRequestTask(this, "InstalledGamesManager[onRequestFinished3]", ThreadType.IPC, TaskPriority.HIGHER, data, request));
                break;
            case 1002:
                TaskExecutor.execute(new UpgradeInfoTask(this, "InstalledGamesManager[onRequestFinished1]", ThreadType.IPC, TaskPriority.HIGHER, data));
                break;
            case 8001:

                KeyValueStore storageUtil = AppVersionStep.getInstance().getStorage();
                // 如果保存的app列表为空，则没必要更新hash
                if (mAppList != null && !TextUtils.isEmpty(mAppList[1])) {

                    /**
                     * 将applist字符串的hashcode存储到配置文件，
                     * 用于确定下次是否需要重新上传
                     */
                    storageUtil.putInt("pre_key_app_list_hashcode",
                            mAppList[1].hashCode());

                    // mAppList is cleared only after its hash is saved, which ties that hash to
                    // this particular upload.
                    mAppList = null;
                }
                storageUtil.putBoolean(AppConstants.PRE_KEY_APPLIST_UPLOADED,
                        true);
                storageUtil.putLong(AppConstants.PRE_KEY_APPLIST_LAST_UPLOAD_TIME,
                        System.currentTimeMillis());
                break;

        }
    }

    /**
     * Case 1401 has no break, so after its own handling it also runs the 8001 branch and sets the
     * uploaded flag to false.
     */
    @Override
    public void onRequestError(Request request, Bundle arg1, int status, int errorType, String message) {
        switch (request.getRequestType()) {
            case 1401: {

                // Source 1 (install) skips the user-visible error broadcast. It is also skipped
                // once a game list already exists.
                final int source = request.getInt(NEW_GAME_SOURCE);

                // 新安装不做错误提示，默认请求源才需要错误提示
                if (source != InstalledGamesManager.NEW_GAME_SOURCE_INSTALL && mInstalledGameList == null) {
                    broadcastRequestError();
                }
                // 上传本地应用列表
                requestUploadAppList(false);

                mIsRunningGetGameId = false; //标记当前没有在请求

                callbackGetInstallGameMap(false);
                StatManager.getInstance().recordArgs("gamelist_fail", "network_error");
            }

            case 8001:
                //如果request失败
                KeyValueStore storageUtil = AppVersionStep.getInstance().getStorage();
                storageUtil.putBoolean(AppConstants.PRE_KEY_APPLIST_UPLOADED,
                        false);

                break;
        }
    }

    /**
     * Clears the success flag, so the 1007 alarm path may retry getGameIdEvent, and notifies other
     * processes of the failure.
     */
    private void broadcastRequestError() {
        AppVersionStep.getInstance().getStorage().putBoolean(GET_GAMEID_SUCCESS, false);
        IPCNotificationTransfer.sendNotification("base_biz_game_id_for_installed_games_loaded_failed");
    }

    /**
     * Adds the app to the full installed set only, not to the game collections. Nothing here
     * checks whether the package is already present.
     */
    public void addNewInstallApk(String packageName,
                                 InstalledGameInfo mNewAppInfo) {
        if (mInstalledList != null && mInstalledMap != null) {
            mInstalledList.add(mNewAppInfo);
            mInstalledMap.put(packageName, mNewAppInfo);
        }
    }

    /**
     * Looks the package up in the full installed set.
     */
    public InstalledGameInfo getNewInstallApkInfo(String packageName) {
        if (mInstalledList == null || mInstalledMap == null) {
            return null;
        }
        return mInstalledMap.get(packageName);
    }

    /**
     * 获取升级APP数量
     */
    final void broadcastUpgradeCount(JSONObject json) {
        //升级列表广播
        if (json != null && json.length() > 0) {
            // The upgrade-list notification is sent only for a non-empty JSON, while the count
            // below is always sent, even when it is 0.
            IPCNotificationTransfer.sendNotification("base_biz_has_upgrade_app_list");
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_has_upgrade_app_list"));

        }

        int upgradeCount = getUpgradeAppCount(json);
        //升级数量变更广播
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.createWithData("base_biz_update_upgrade_app_count", new BundleBuilder().putInt("count", upgradeCount).bundle));
        IPCNotificationTransfer.sendNotification("base_biz_update_upgrade_app_count", "count", upgradeCount);
    }


    /**
     * 统计可升级的应用数量
     * 查询数据库和json的差集
     */
    public static int getUpgradeAppCount(JSONObject json) {
        // Counts the top-level keys of json and subtracts each one that is already stored in the
        // upgrade table. With 5 keys, 2 of which are stored, plus 1 unrelated stored key, the
        // result is 3. A null or empty json returns 0 without a database query.
        System.currentTimeMillis();
        int count = json == null ? 0 : json.length();
        //查询出已经存入数据库里的升级列表，不算入升级列表的数量
        if (count != 0) {
            List<String> packageNames = DbManager.getDao(UpgradeAppEntity.class).queryAllKeys();
            if (packageNames.size() > 0) {
                for (String pkg : packageNames) {
                    if (json.has(pkg)) {
                        count--;
                    }
                }
            }
        }
        return count;
    }


    /**
     * Request extra that holds the source value set by getGameIdByPackage.
     */
    public static final String NEW_GAME_SOURCE = "new_game_source";
    public static final int NEW_GAME_SOURCE_DEFAULT = 0;
    public static final int NEW_GAME_SOURCE_INSTALL = 1;

    /**
     * Storage flag set when a game-id fetch starts and cleared by broadcastRequestError.
     */
    public static final String GET_GAMEID_SUCCESS = "get_gameid_success";

    /**
     * Timestamp key inside the "pref_game_id_info" JSON that collectGameCandidates uses to choose
     * between a full batch and an incremental one.
     */
    public static final String mExistingGameIdsLastUpdateTimeKey = "existing_gids_last_update_time";

}
