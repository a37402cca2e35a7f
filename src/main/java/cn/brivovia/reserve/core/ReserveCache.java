/*
 * Process-wide singleton holding the ids of games the logged-in user has reserved. It is created
 * lazily through a holder class. The constructor registers for four notifications and immediately
 * asks the server for the reserved list. Login replaces the cached set, logout clears it,
 * reserve-success notices and web-page events add ids, and "unreserve_game" removes one.
 * GameReserveController reads the live queue through getReservedGames, which starts a non-clearing
 * sync while nothing has loaded. Any change that clears or removes ids posts
 * NOTIFY_RESERVE_STATUS_CHANGE.
 */
package cn.brivovia.reserve.core;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.reserve.constants.ReserveConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

/**
 * desc   : 缓存游戏的预约结果
 */
public class ReserveCache implements NotificationListener {

    /**
     * The instance is built on the first getInstance call, and its constructor already uses the
     * framework environment and the network, so the framework must be ready by then.
     */
    private final static class Holder {
        public static ReserveCache INSTANCE = new ReserveCache();

    }

    // 缓存已经预约的游戏id
    private ConcurrentLinkedQueue<Integer> reservedGameIds = new ConcurrentLinkedQueue<>();

    // 是否已经加载数据
    private boolean loaded = false;

    // 是否正在同步数据
    private boolean syncing = false;

    private ReserveCache() {
        init();
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Branch order does not matter because each notification name is distinct.
        if ("base_biz_account_status_change".equals(notification.messageId)) {
            //更新预约状态
            String status = notification.bundleData.getString("account_status");
            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                // Login syncs with needClear true, so the server list replaces the cached ids.
                updateReserveInfo(true);
            } else if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                // Logout empties the cache before notifying, so listeners that re-read the cache
                // see no reserved games.
                clearReserved();
                Notification2 notification2 = Notification2.make(ReserveConstants.NOTIFY_RESERVE_STATUS_CHANGE);
                Framework.getInstance().getEnvironment().sendNotification(notification2);
            }
        } else if (ReserveConstants.NOTIFY_RESERVE_SUCCESS.equals(notification.messageId)) {
            // 游戏预约成功后通知
            ArrayList<Integer> gameIdList = notification.bundleData.getIntegerArrayList("game_id_list");
            // A null list is ignored by addReservedGames.
            addReservedGames(gameIdList);
        } else if ("base_biz_webview_event_triggered".equals(notification.messageId)) {
            // h5触发的预约成功
            String eventType = notification.bundleData.getString("event_type");
            String data = notification.bundleData.getString("event_data");
            // event_data is expected to look like {"gameIds":[101,102]}, which adds 101 and 102.
            // Other event types are ignored.
            if (ReserveConstants.GAME_RESERVE_SUCCESS_EVENT.equals(eventType)) {
                JSONObject jsonObject;
                try {
                    // Malformed JSON ends the handling quietly, with no change.
                    jsonObject = JSONObject.parseObject(data);
                } catch (com.alibaba.fastjson.JSONException e) {
                    return;
                }
                if (jsonObject == null) return;
                // A missing "gameIds" array also leaves the cache unchanged.
                JSONArray jsonArray = jsonObject.getJSONArray("gameIds");
                if (jsonArray == null) return;
                List<Integer> list = jsonArray.toJavaList(Integer.class);
                addReservedGames(list);
            }
        } else if ("unreserve_game".equals(notification.messageId)) {
            // 取消预约
            int gameId = BundleArgs.getInt(notification.bundleData, "gameId");
            // 0 means no id was given. The status-change notice is sent either way.
            if (gameId != 0) {
                // The int is boxed to Integer, so this removes by value, not by position.
                reservedGameIds.remove(gameId);
            }
            Notification2 notification2 = Notification2.make(ReserveConstants.NOTIFY_RESERVE_STATUS_CHANGE);
            Framework.getInstance().getEnvironment().sendNotification(notification2);
        }
    }

    /**
     * 注册各种消息
     */
    private void registerListeners() {
        // The four names here must stay in step with those compared in onNotify.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        Framework.getInstance().getEnvironment().registerNotification(ReserveConstants.NOTIFY_RESERVE_SUCCESS, this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", this);
        Framework.getInstance().getEnvironment().registerNotification("unreserve_game", this);
    }

    public static ReserveCache getInstance() {
        return ReserveCache.Holder.INSTANCE;
    }

    /**
     * 初始化,登录状态检查
     */
    private void init() {
        NgLog.debug("GameReserve### init");
        // Listeners are registered before the first sync, so a login notice arriving during the
        // request is not missed.
        registerListeners();
        //向服务端同步数据
        updateReserveInfo(true);
    }


    /**
     * 同步预约游戏列表信息
     */
    private void updateReserveInfo(boolean needClear) {
        NgLog.debug("GameReserve### updateGameReserveInfo begin:" + needClear);
        // When logged out, no request is made and loaded stays false, so a later getReservedGames
        // tries again.
        if (!AccountFacade.getService().isLogin()) {
            return;
        }

        // While a request is in flight, further calls return at once instead of starting a second
        // one.
        if (syncing) {
            NgLog.debug("GameReserve### updateGameReserveInfo is asking return");
            return;
        }

        syncing = true;

        NGRequest.create().setHost(NGHost.CLIENT_SERVICE)
                .setApiName("api/user.reserve.getReserveList")
                .execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // Reset first so that every early return below leaves syncing false.
                            syncing = false;
                            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                            org.json.JSONArray array = jsonObject.optJSONArray("list");
                            // A reply without "list" leaves the cache and the loaded flag
                            // unchanged.
                            if (array == null) {
                                return;
                            }
                            // The JSON array text is reparsed as ints; for example [5,8] becomes
                            // [5, 8].
                            List<Integer> gameIds = JSON.parseArray(
                                    array.toString(),
                                    int.class);
                            // An empty server list returns before loaded is set or the cache is
                            // cleared, so previously cached ids stay and the next getReservedGames
                            // syncs again.
                            if (gameIds == null || gameIds.isEmpty()) {
                                return;
                            }

                            loaded = true;
                            // needClear is true from init and login, giving a full replace. The
                            // lazy call from getReservedGames passes false and only merges.
                            if (needClear) {
                                clearReserved();
                            }
                            addReservedGames(gameIds);

                            // The change notice is sent only for a full replace.
                            if (needClear) {
                                Notification2 notification2 = Notification2.make(ReserveConstants.NOTIFY_RESERVE_STATUS_CHANGE);
                                Framework.getInstance().getEnvironment().sendNotification(notification2);
                            }

                        } catch (JSONException e) {
                            // Parse errors are logged; syncing was already reset above.
                            NgLog.warn(e);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Both flags drop, so the next getReservedGames retries the sync.
                        loaded = false;
                        syncing = false;
                    }
                });
    }


    /**
     * 添加预约游戏id
     *
     * @param gameId 游戏id
     */
    void addReservedGame(int gameId) {
        // The contains check keeps ids unique, since the queue itself accepts duplicates.
        if (!reservedGameIds.contains(gameId)) {
            reservedGameIds.add(gameId);
        }
    }

    /**
     * 添加预约游戏id
     *
     * @param gameIds 游戏id
     */
    void addReservedGames(List<Integer> gameIds) {
        // A null or empty list is a no-op.
        if (gameIds == null || gameIds.size() <= 0) {
            return;
        }

        for (int gameId : gameIds) {
            addReservedGame(gameId);
        }
    }

    /**
     * 添加预约游戏id(重复过滤)
     */
    public void mergeReservedGames(List<Integer> gameIds) {
        // Public entry for adding ids from outside the package. It skips ids already present and
        // ignores a null or empty list.
        if (gameIds == null || gameIds.size() <= 0) {
            return;
        }

        for (int gameId : gameIds) {
            if (!reservedGameIds.contains(gameId)) {
                reservedGameIds.add(gameId);
            }
        }
    }

    /**
     * 游戏是否预约
     */
    public boolean isReserved(int gameId) {
        // Unlike getReservedGames, this never starts a sync; before loading it answers false.
        return reservedGameIds.contains(gameId);
    }

    /**
     * 清除预约游戏id
     */
    void clearReserved() {
        reservedGameIds.clear();
    }

    /**
     * 获取已经预约的游戏id,供业务方调
     */
    ConcurrentLinkedQueue<Integer> getReservedGames() {
        // A missing load starts a merging sync, and this call does not wait for it.
        if (!loaded) {
            updateReserveInfo(false);
        }
        // Returns the live queue itself, so callers see later changes and any change they make
        // affects the cache.
        return reservedGameIds;
    }


}
