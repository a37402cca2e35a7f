/*
 * Gives any process a view of installed games keyed by package name. In the core process each call
 * copies the map held by IdentifyGameManager. In other processes the map is fetched over IPC
 * through GameInfoExecutor commands and cached until a change notification marks it stale.
 * Listeners added before initialization finishes are queued; when the init-complete notification
 * arrives, each gets the current list once and is then dropped. Listeners added after init are
 * called back at once and never stored.
 */
package cn.brivovia.installed;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.installed.core.GameInfoExecutor;
import cn.brivovia.installed.core.IdentifyGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.ipc.IPCManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstalledGameManager implements NotificationListener {

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile InstalledGameManager instance;
    /**
     * Starts true so the first remote read fetches; the change notification sets it again.
     */
    private boolean needsReload = true;
    /**
     * Remote-mode cache, null until the first remote fetch.
     */
    private ConcurrentHashMap<String, InstalledGameInfo> installedGames = null;
    private List<InstalledGameListener> listeners = new ArrayList<>();

    private boolean remoteMode;

    /**
     * Only remote instances subscribe, because needsReload and the cache are consulted only in
     * remote mode.
     */
    private InstalledGameManager(boolean remoteMode) {
        this.remoteMode = remoteMode;
        if (this.remoteMode) {
            Framework.getInstance().getNotificationCenter().registerNotification("base_biz_notify_installed_game_changed", this);
            Framework.getInstance().getNotificationCenter().registerNotification("base_biz_notify_installed_game_init_complete", this);
        }
    }

    public static InstalledGameManager getInstance() {
        if (instance == null) {
            synchronized (InstalledGameManager.class) {
                if (instance == null) {
                    // The mode is fixed for the process at first access.
                    boolean remoteMode = !IPCProcessState.getInstance().isCoreProcess();
                    instance = new InstalledGameManager(remoteMode);
                }
            }
        }
        return instance;
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("base_biz_notify_installed_game_changed".equals(notification2.id)) {
            // Only marks the cache stale; the refetch happens on the next getInstalledGames call.
            needsReload = true;
        } else if ("base_biz_notify_installed_game_init_complete".equals(notification2.id)) {
            NgLog.d("IdentifyGameManager fore installed game init complete", new Object[0]);
            notifyListeners();
        }
    }

    public void requestRefresh() {
        Bundle bundle = new Bundle();
        // Command 6 is sent and no result is read; the call only triggers work in
        // GameInfoExecutor.
        bundle.putInt("cmd", 6);
        IPCManager.getInstance().execute(GameInfoExecutor.class, null, bundle);
    }

    private boolean isInitComplete() {
        boolean result = false;
        // In remote mode the result stays false unless the executor returns a bundle carrying the
        // flag.
        if (remoteMode) {
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 7);
            Bundle resultBundle = IPCManager.getInstance().execute(GameInfoExecutor.class, null, bundle);
            if (resultBundle != null) {
                result = resultBundle.getBoolean("bundle_key_installed_game_inited");
            }
        } else {
            result = IdentifyGameManager.getInstance().isInitComplete();
        }
        return result;
    }

    public ConcurrentHashMap<String, InstalledGameInfo> getInstalledGames() {
        ConcurrentHashMap<String, InstalledGameInfo> result = null;
        if (remoteMode) {
            if (needsReload) {
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 3);
                Bundle bundleResult = IPCManager.getInstance().execute(GameInfoExecutor.class, null, bundle);
                if (bundleResult != null) {
                    // The loader is set before getSerializable so the map values can be resolved
                    // as InstalledGameInfo.
                    bundleResult.setClassLoader(InstalledGameInfo.class.getClassLoader());
                }
                Map<String, InstalledGameInfo> tmp = null;
                if (bundleResult != null) {
                    tmp = (Map<String, InstalledGameInfo>) bundleResult.getSerializable("bundle_key_installed_game_map");
                }
                // A new map replaces the cache even when the fetch fails, so a failed fetch caches
                // an empty map rather than null, and needsReload is still cleared.
                installedGames = new ConcurrentHashMap<>();
                if (tmp != null) {
                    for (Map.Entry<String, InstalledGameInfo> entry : tmp.entrySet()) {
                        String packageName = entry.getKey();
                        InstalledGameInfo installedGameInfo = entry.getValue();
                        // Null keys or values are dropped because ConcurrentHashMap rejects them.
                        if (packageName != null && installedGameInfo != null) {
                            installedGames.put(packageName, installedGameInfo);
                        }
                    }
                }
                result = installedGames;
                needsReload = false;
            } else {
                // The cached map itself is returned, so every caller shares the same instance.
                result = installedGames;
            }
        } else {
            // In the core process each call builds a new ConcurrentHashMap copy, or returns null
            // if IdentifyGameManager has no map.
            Map<String, InstalledGameInfo> _map = IdentifyGameManager.getInstance().getInstalledGames();
            if (_map != null) {
                result = new ConcurrentHashMap<>(_map);
            }
        }

        return result;
    }


    public List<InstalledGameInfo> getInstalledGameList() {
        Map<String, InstalledGameInfo> installedGames = getInstalledGames();
        List<InstalledGameInfo> list = new ArrayList<>();
        if (installedGames != null) {
            list.addAll(installedGames.values());
        }
        return list;
    }


    public InstalledGameInfo findGame(String packageName) {
        // A null or empty name returns null before any remote fetch is triggered.
        if (TextUtils.isEmpty(packageName)) return null;

        Map<String, InstalledGameInfo> games = getInstalledGames();
        if (games != null) return games.get(packageName);

        return null;
    }


    public void addListener(InstalledGameListener listener) {
        NgLog.d("IdentifyGameManager registerListener:" + isInitComplete(), new Object[0]);
        if (isInitComplete()) {
            // Once init is complete the callback runs immediately and the listener is not kept.
            listener.onGamesLoaded(getInstalledGameList());
        } else {
            // Duplicates are ignored, so each queued listener is called only once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }


    public void removeListener(InstalledGameListener listener) {
        listeners.remove(listener);
    }


    private void notifyListeners() {
        // Each listener gets a freshly built list; in remote mode the first call may fetch, and
        // the later calls read the cache.
        for (InstalledGameListener listener : listeners) {
            listener.onGamesLoaded(getInstalledGameList());
        }
        // iterate over a copy, removing from the list being iterated would fail
        for (InstalledGameListener listener : new ArrayList<>(listeners)) {
            removeListener(listener);
        }
    }

    public interface InstalledGameListener {
        void onGamesLoaded(List<InstalledGameInfo> installedGames);
    }


    public boolean isGameInstalled(int gameId) {
        Map<String, InstalledGameInfo> games = getInstalledGames();
        boolean isInstalled = false;
        // Scans every value, and stays false when the map is null or empty.
        if (games != null && games.values() != null && !games.values().isEmpty()) {
            for (InstalledGameInfo gameInfo : games.values()) {
                if (gameId == gameInfo.gameId) {
                    isInstalled = true;
                }
            }
        }
        return isInstalled;
    }
}
