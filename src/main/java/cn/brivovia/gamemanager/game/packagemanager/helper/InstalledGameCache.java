/*
 * Gives each process one shared view of installed games, keyed by package name. In the process
 * that ProcessInfo reports as the main process, the map is fetched over IPC from GameInfoExecutor.
 * It is then cached until a "base_biz_notify_installed_game_changed" notification marks it dirty.
 * In other processes, each call copies the map held by InstalledGamesManager. Every lookup goes
 * through getInstalledGameMap, and static helpers read upgrade preferences and a gzip asset of
 * filtered package names.
 */
package cn.brivovia.gamemanager.game.packagemanager.helper;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.mygame.GameInfoExecutor;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * 已安装游戏查询的入口工具类
 *
 */
public class InstalledGameCache implements NotifyListener {
    /**
     * Created lazily by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a partly built object.
     */
    private static volatile InstalledGameCache instance = null;

    /**
     * True when the map must be fetched over IPC. It is set once, from the process check in
     * getInstance.
     */
    private boolean remoteMode = true;

    /**
     * Starts true so the first read fetches. It is cleared after each fetch and set again by
     * onNotify.
     */
    private boolean dirty = true;

    private ConcurrentHashMap<String, InstalledGameInfo> cachedGames = null;

    private AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();

    private InstalledGameCache(boolean remoteMode) {
        this.remoteMode = remoteMode;

        // Only IPC-fed instances listen for changes, since the local path copies fresh data on
        // every call.
        if (this.remoteMode) {
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_notify_installed_game_changed", this);
        }
    }

    public static InstalledGameCache getInstance() {
        if (instance == null) {
            synchronized (InstalledGameCache.class) {
                if (instance == null) {
                    boolean remoteMode = ProcessInfo.getInstance().isMainProcess();
                    instance = new InstalledGameCache(remoteMode);
                }
            }
        }

        return instance;
    }

    /**
     * 获得已安装游戏包列表
     */
    public final List<InstalledGameInfo> getInstalledGames() {
        // Returns a new list on each call, empty when no map is available, so changing it does not
        // affect the cache.
        Map map = getInstalledGameMap();
        List<InstalledGameInfo> installedGameList = new ArrayList<InstalledGameInfo>();
        if (map != null) {
            installedGameList.addAll(map.values());
        }
        return installedGameList;
    }

    /**
     * 获得已安装游戏列表对应的哈希表
     */
    @SuppressWarnings("unchecked")
    public final ConcurrentHashMap<String, InstalledGameInfo> getInstalledGameMap() {
        Map installedGameListMap = null;
        ConcurrentHashMap<String, InstalledGameInfo> result = null;
        if (remoteMode) {
            if (dirty) {
                Bundle b = new Bundle();
                b.putInt("cmd", 3);
                // The request uses cmd 3. With a null reply, the cache is still replaced by an
                // empty map and marked clean, so lookups see no games until the next change
                // notification.
                Bundle reply = IpcClient.getInstance().sendRequest(GameInfoExecutor.class, b);

                if (reply != null) {
                    // The class loader must be set before reading, so that the InstalledGameInfo
                    // values in the bundle can be rebuilt.
                    reply.setClassLoader(InstalledGameInfo.class.getClassLoader());
                }

                if (null != reply) {
                    installedGameListMap = (Map) reply.getSerializable("installed_game_map");
                }

                cachedGames = new ConcurrentHashMap<String, InstalledGameInfo>();

                if (null != installedGameListMap) {
                    Set<Map.Entry> entrySet = installedGameListMap.entrySet();
                    Iterator<Map.Entry> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = iterator.next();
                        String pkgName = (String) entry.getKey();
                        InstalledGameInfo installedGameInfo = (InstalledGameInfo) entry.getValue();
                        // Null keys or values are skipped, since ConcurrentHashMap rejects nulls.
                        if (null != pkgName && null != installedGameInfo) {
                            cachedGames.put(pkgName, installedGameInfo);
                        }
                    }
                }

                result = cachedGames;
                dirty = false;
            } else {
                // Cached calls return the same map object, so a change made by one caller is seen
                // by all later callers.
                result = cachedGames;
            }
        } else {
            // Returns a new copy on each call, or null when the manager has no map.
            ConcurrentHashMap map = InstalledGamesManager.getInstance().getInstalledGameListMap();
            if (null != map) {
                result = new ConcurrentHashMap<String, InstalledGameInfo>(map);
            }
        }

        return result;
    }

    /**
     * 根据包名获得已安装游戏信息
     */
    public final InstalledGameInfo getGameInfo(String pkgName) {
        // Returns null when no map is available or the package is not in it.
        Map installedGameListMap = getInstalledGameMap();
        if (null != installedGameListMap) {
            return  (InstalledGameInfo) installedGameListMap.get(pkgName);
        }
        return null;
    }

    public final InstalledGameInfo getInstalledGameInfo(String pkgName) {
        return getGameInfo(pkgName);
    }


    /**
     * 判断该游戏是否已经安装
     */
    public final boolean hasInstalledGame(String packageName) {
        Map map = getInstalledGameMap();
        if (map != null) {
            return map.containsKey(packageName);
        }

        return false;
    }

    /**
     * 获得可升级游戏数量
     */
    public static int getUpgradableAppCount() {
        // The preference holds JSON text of upgradable apps; parsing and counting are left to
        // DensityUtil and InstalledGamesManager.
        String upgradeApps = AppVersionStep.getInstance().getStorage().getString(
                "pref_upgradable_apps", null);


        org.json.JSONObject upgradableMap = DensityUtil.parseJson(upgradeApps);

        return InstalledGamesManager.getUpgradeAppCount(upgradableMap);
    }

    /**
     * 是否有新版本
     */
    public static boolean hasNewVersion() {
        boolean version = false;
        try {
            version = AppVersionStep.getInstance().getStorage()
                    .getBoolean("pref_has_new_version", false);
            // With the flag set, the result stays true only when the stored old version is at
            // least the current version code. Any exception is logged, and the value reached so
            // far is returned.
            if (version) {
                int old = AppVersionStep.getInstance().getStorage()
                        .getInt("pref_old_version", 0);

                version = old >= AppVersionStep.getInstance()
                        .getVersionCode() ? true : false;
            }
        } catch (Exception ex) {
            StatLogger.error(ex);
        }

        return version;
    }



    /**
     * 获得已屏蔽游戏包名
     */
    public static ArrayList<String> getFilteredPkgNames(Context context) {
        ArrayList<String> pkgNameList = new ArrayList<String>();

        BufferedReader reader = null;
        try {
            // Reads the gzip-compressed asset "filteredapps" one package name per line. On any
            // error, the names read so far are returned, possibly none.
            reader = new BufferedReader(new InputStreamReader(
                    (new GZIPInputStream(
                            context.getAssets().open("filteredapps")))));

            String tmp = null;
            while ((tmp = reader.readLine()) != null) {
                pkgNameList.add(tmp);
            }
        } catch (Exception e) {
            StatLogger.debug("Pkg#getFilteredPkgNameSet Exception:" + e);
        } finally {
            FileUtils2.closeQuietly(reader);
        }

        return pkgNameList;
    }




    @Override
    public void onNotify(BizMessage message) {
        // Marking the map dirty leaves the IPC fetch to the next read rather than fetching here.
        if ("base_biz_notify_installed_game_changed".equals(message.name)) {
            dirty = true;
        }
    }
}
