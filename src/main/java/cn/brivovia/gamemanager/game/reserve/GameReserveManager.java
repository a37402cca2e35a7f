/*
 * Keeps the set of game ids the signed-in user has reserved as a process-wide singleton. It loads
 * the list from the server with ReserveListRequest, and UpdateReserveInfoListener fills the queue
 * and resets the loaded and requesting flags that the two classes share. It also reloads on login,
 * clears on logout, and adds ids when a reserve-success broadcast arrives.
 */
package cn.brivovia.gamemanager.game.reserve;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountStates;
import cn.brivovia.gamemanager.game.reserve.request.ReserveListRequest;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GameReserveManager implements NotifyListener {
    /**
     * Used as a set: an id is added only when contains finds it absent. The queue is public and
     * live, so holders see later changes.
     */
    public ConcurrentLinkedQueue<Integer> reservedGameIds;
    /**
     * Set true only by a successful list response and reset to false on a request error.
     */
    boolean loaded;
    /**
     * Set while a list request is in flight; the listener clears it on both success and error.
     */
    boolean requesting;

    public static final class SingletonHolder {
        /**
         * Built the first time the holder class is accessed, which runs the constructor's
         * registrations and first load.
         */
        public static GameReserveManager instance = new GameReserveManager();
    }

    private GameReserveManager() {
        this.reservedGameIds = new ConcurrentLinkedQueue<>();
        this.loaded = false;
        this.requesting = false;
        StatLogger.log("GameReserve### init");
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_success", this);
        // With no signed-in user this does nothing, and loading waits for a login notification.
        updateGameReserveInfo(true);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_account_status_change".equals(bizMessage.name)) {
            StatLogger.log("GameReserve### ACCOUNT_STATUS_CHANGE");
            String string = bizMessage.bundle.getString("account_status");
            if (AccountStates.AccountState.LOGINED.toString().equals(string)) {
                updateGameReserveInfo(true);
            } else if (AccountStates.AccountState.UNLOGINED.toString().equals(string)) {
                // On logout the set is emptied and the same status-change message that a login
                // reload sends is broadcast.
                this.reservedGameIds.clear();
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_game_reserve_status_change_when_login"));
            }
        } else if ("base_biz_game_reserve_success".equals(bizMessage.name)) {
            StatLogger.log("GameReserve### GAME_RESERVE_SUCCESS");
            addReservedGameIds(bizMessage.bundle.getIntegerArrayList("gameIds"));
        }
    }

    /**
     * z marks a login refresh, which makes the listener replace the set rather than merge into it
     * and then broadcast. A call made while requesting is true is dropped, not queued, so its z
     * value is lost.
     */
    private void updateGameReserveInfo(boolean z) {
        StatLogger.log("GameReserve### updateGameReserveInfo begin:" + z);
        if (AccountManagerProvider.getInstance().isLoggedIn()) {
            if (this.requesting) {
                StatLogger.log("GameReserve### updateGameReserveInfo is asking return");
                return;
            }
            this.requesting = true;
            NetworkRequestManager.getInstance().sendRequest(new ReserveListRequest(), new UpdateReserveInfoListener(this, z));
        }
    }

    final void addReservedGameIds(List<Integer> list) {
        if (list != null && list.size() > 0) {
            for (Integer num : list) {
                int gameId = num;
                if (!this.reservedGameIds.contains(gameId)) {
                    this.reservedGameIds.add(gameId);
                }
            }
        }
    }

    /**
     * Same de-duplicating merge as addReservedGameIds, but public and matching the Integer objects
     * directly.
     */
    public final void mergeReservedGameIds(List<Integer> list) {
        if (list != null && list.size() > 0) {
            for (Integer num : list) {
                if (!this.reservedGameIds.contains(num)) {
                    this.reservedGameIds.add(num);
                }
            }
        }
    }

    /**
     * Returns the live queue at once; when nothing is loaded it also starts a merge-only refresh,
     * so an early caller may see an empty or partial set.
     */
    final ConcurrentLinkedQueue<Integer> getReservedGameIds() {
        if (!this.loaded) {
            updateGameReserveInfo(false);
        }
        return this.reservedGameIds;
    }
}
