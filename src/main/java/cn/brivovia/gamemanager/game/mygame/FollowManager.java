/*
 * Keeps the local record of games a user follows and tells the rest of the app when that record
 * changes. Reads and writes go through an InterestedGameDao that is fetched lazily from DbManager.
 * Follow and unfollow first send a network request, and FollowRequestCallback or
 * UnfollowRequestCallback handles the reply. A state change is announced by turning games into a
 * JSON array of gameId, pkgName and isFollow, putting it in a Bundle under follow_game_array and
 * sending it as base_biz_follow_state_change. The class also turns pushed follow messages into
 * shown notifications with stat events, and submits click stats for alarm notifications.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.netgame.RequestResultCallback;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameKeys;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowManager {
    /**
     * The one shared instance, created by the first getInstance call.
     */
    private static FollowManager instance;
    /**
     * Null until the first getDao call, so every method here reads it through getDao.
     */
    private InterestedGameDao dao;
    /**
     * Filled by getContext with the application object, so the notification calls below need no
     * context from the caller.
     */
    private Context context = null;

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private FollowManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FollowManager getInstance() {
        if (instance == null) {
            instance = new FollowManager();
        }
        return instance;
    }

    /**
     * Checks against the account signed in right now, so the same gameId can give a different
     * answer after an account switch.
     */
    public final boolean isFollowed(int gameId) {
        return getDao().isInterested(gameId, AccountManagerProvider.getInstance().getUcid());
    }

    /**
     * Unlike isFollowed, no user id is passed here; the map comes straight from the DAO, keyed by
     * game id.
     */
    public final HashMap<Integer, Boolean> queryFollowStates(int[] gameIds) {
        return getDao().getInterestedStateMap(gameIds);
    }

    /**
     * Passes no user id, unlike getFollowedGamesByUser, which asks the DAO for one user's games.
     */
    public final ArrayList<InterestedGame> getInterestedGames() {
        return getDao().getAllInterestedGames();
    }

    public final ArrayList<InterestedGame> getFollowedGamesByUser(String ucId) {
        return getDao().getInterestedGamesByUcId(ucId);
    }

    /**
     * Looks the DAO up from DbManager once and caches it in the field, so later calls reuse the
     * same object.
     */
    public InterestedGameDao getDao() {
        if (this.dao == null) {
            this.dao = DbManager.getDao(InterestedGameDao.class);
        }
        return this.dao;
    }

    /**
     * Only the summary column is put in the values, so the update leaves the row's other columns
     * as they were.
     */
    public final void updateSummary(int gameId, String summary) {
        InterestedGameDao dao = getDao();
        ContentValues contentValues = new ContentValues();
        contentValues.put("summary", summary);
        dao.updateInterestedGameByGameId(contentValues, gameId);
    }

    /**
     * A ucId of 0 is read as "not set" and is filled from the current account before the request
     * goes out. The flag broadcast is ignored, and the callback is always built with isFollow true, so a
     * successful follow always broadcasts.
     */
    public final void follow(InterestedGame interestedGame, boolean broadcast, RequestResultCallback callback) {
        if (interestedGame.ucId == 0) {
            interestedGame.ucId = AccountManagerProvider.getInstance().getUcid();
        }
        // The single id goes out as a decimal string; for example, gameId 123 is sent as "123".
        String gameIds = interestedGame.gameId + "";
        Request request = new Request(7000);
        request.setRequestPath("/api/user.follow.followGame");
        request.put("gameIds", gameIds);
        // Nothing is written to the table here; FollowRequestCallback inserts the row and
        // broadcasts only after the server reports success.
        NetworkRequestManager.getInstance().sendRequest(request, new FollowRequestCallback(this, interestedGame, true, callback));
    }

    /**
     * Returns the number of games saved, or -1 when the list is null, empty or the insert fails.
     * With broadcast set, the broadcast goes out even when the insert failed.
     */
    public final int saveGames(ArrayList<InterestedGame> games, boolean broadcast) {
        int size = -1;
        // A null or empty list skips both the insert and the broadcast, and the method returns -1.
        if (games != null && games.size() != 0) {
            if (getDao().insertInterestedGames(games)) {
                size = games.size();
            }
            if (broadcast) {
                // Each entry carries that game's own isFollow value, so the message can mix
                // followed and unfollowed games.
                String string = toJsonArray(games).toString();
                Bundle bundle = new Bundle();
                bundle.putString("follow_game_array", string);
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_follow_state_change", bundle));
            }
        }
        return size;
    }

    /**
     * Despite its name, countInterestedGames deletes the row, and its return value is the deleted
     * count. So this returns true only when a row for the current user and gameId was actually
     * removed. Alarms of kind 2 for the game are cancelled either way.
     */
    static boolean removeFollowLocal(Context context, int gameId, String packageName, boolean broadcast) {
        // Both ids are passed as decimal strings; for example, ucid 42 and gameId 7 become "42"
        // and "7".
        int removedCount = getInstance().countInterestedGames(AccountManagerProvider.getInstance().getUcid() + "", gameId + "");
        NotificationHelper.cancelNetGameAlarms(context, gameId, 2);
        if (broadcast) {
            // The game is announced with isFollow false, whether or not a row was removed above.
            String string = toSingleJsonArray(gameId, packageName, false).toString();
            Bundle bundle = new Bundle();
            bundle.putString("follow_game_array", string);
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_follow_state_change", bundle));
        }
        return removedCount > 0;
    }

    /**
     * The flag broadcast is ignored; the local removal always broadcasts.
     */
    public final void removeFollow(Context context, int gameId, String packageName, boolean broadcast) {
        // The boolean result of the removal is dropped, so a caller cannot tell whether a row
        // existed.
        removeFollowLocal(context, gameId, packageName, true);
    }

    /**
     * The flag broadcast is ignored and true is always passed on. Only the request is sent here; whatever
     * happens locally after the reply is left to UnfollowRequestCallback.
     */
    public final void unFollow(Context context, int gameId, boolean broadcast, RequestResultCallback callback) {
        String gameIds = gameId + "";
        Request request = new Request(7001);
        request.setRequestPath("/api/user.follow.unFollowGame");
        request.put("gameIds", gameIds);
        // The callback gets the context and gameId so it can do the local work for this one game
        // once the reply arrives.
        NetworkRequestManager.getInstance().sendRequest(request, new UnfollowRequestCallback(this, callback, context, true, gameId));
    }

    /**
     * Builds one JSON object per game, in list order. If a put throws, the error is logged and the
     * object is still added, so the array always has one entry per game.
     */
    private static JSONArray toJsonArray(ArrayList<InterestedGame> arrayList) {
        JSONArray array = new JSONArray();
        Iterator<InterestedGame> it = arrayList.iterator();
        while (it.hasNext()) {
            InterestedGame next = it.next();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gameId", next.gameId);
                jsonObject.put("pkgName", next.packageName);
                jsonObject.put("isFollow", next.isFollow);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
            array.put(jsonObject);
        }
        return array;
    }

    /**
     * Gives the same shape as one entry from toJsonArray, wrapped in a one-element array, which
     * parseGames can read back.
     */
    public static JSONArray toSingleJsonArray(int gameId, String packageName, boolean isFollow) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", gameId);
            object.put("pkgName", packageName);
            object.put("isFollow", isFollow);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        array.put(object);
        return array;
    }

    /**
     * The code field is put in its own try, so a failure there still leaves gameId, pkgName and
     * isFollow in the object.
     */
    public static JSONArray toSingleJsonArrayWithCode(int gameId, String packageName, boolean isFollow, int code) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", gameId);
            object.put("pkgName", packageName);
            object.put("isFollow", isFollow);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        try {
            object.put("code", code);
        } catch (JSONException e) {
            StatLogger.warn(e);
        }
        array.put(object);
        return array;
    }

    /**
     * Works through the messages in order: it reports receipt, removes a matching stored key,
     * shows a new notification, reports display and sends one stat event. Alarms are rescheduled
     * once after the loop, even for an empty list; a null list throws at size().
     */
    public final void handleFollowMessages(ArrayList<FollowMessage> messages) {
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            FollowMessage followMessage = messages.get(i);
            // Type 1 messages are reported by gameId and all other types by msgId; reportDisplay
            // below uses the same split.
            if (followMessage.typeId == 1) {
                NetGameNotificationHelper.reportReceive(followMessage.typeId, followMessage.gameId);
            } else {
                NetGameNotificationHelper.reportReceive(followMessage.typeId, followMessage.msgId);
            }
            WaEvent event = WaEvent.create("action_notify_message_content");
            event.addParam("msgId", String.valueOf(followMessage.msgId));
            event.addParam("gameId", String.valueOf(followMessage.gameId));
            event.addParam("typeId", String.valueOf(followMessage.typeId));
            event.addParam("content", followMessage.toString());
            NetGameKeys netGameKeys = NetGameNotificationHelper.getDao().findByTargetId(followMessage.msgId);
            if (netGameKeys != null) {
                int ucId = AccountManagerProvider.getInstance().getUcid();
                // A key that belongs to the current user, or one stored with ucId 0, is deleted
                // and its notification cancelled before the new one is shown. A key that belongs
                // to another user stays in place and is only logged with ucid_flag 0.
                if (netGameKeys.ucId == ucId || netGameKeys.ucId == 0) {
                    NetGameNotificationHelper.getDao().deleteByTargetId(netGameKeys.targetId);
                    NotificationHelper.cancelNotification(getContext(), netGameKeys.id);
                    event.addParam("ucid_flag", "1");
                } else {
                    event.addParam("ucid_flag", "0");
                }
                // receive is 0 when a stored key was found for this msgId and 1 when none was.
                event.addParam("receive", "0");
            } else {
                event.addParam("receive", "1");
            }
            NotificationRecord notificationRecord = new NotificationRecord();
            // msgId is narrowed to int, so values beyond int range wrap; for example, 4294967297
            // becomes 1.
            notificationRecord.msgId = (int) followMessage.msgId;
            notificationRecord.gameId = followMessage.gameId;
            notificationRecord.title = followMessage.title;
            notificationRecord.summary = followMessage.summary;
            notificationRecord.targetLocation = followMessage.targetLocation;
            notificationRecord.displayTime = DateTimeUtil.parseDateTimeMillis(followMessage.displayTime);
            // The record is stamped with the account that is signed in while the message is
            // handled.
            notificationRecord.ucId = AccountManagerProvider.getInstance().getUcid();
            notificationRecord.typeId = followMessage.typeId;
            notificationRecord.status = 0;
            notificationRecord.typeKey = String.valueOf(followMessage.typeId);
            // Computed from gameId, typeId, the narrowed msgId and ucId, so all four must be set
            // on the record before this line.
            notificationRecord.notifyId = NotificationHelper.generateId(notificationRecord.gameId, notificationRecord.typeId, notificationRecord.msgId, notificationRecord.ucId);
            notificationRecord.iconUrl = followMessage.iconUrl;
            NotificationHelper.show(notificationRecord);
            if (followMessage.typeId == 1) {
                NetGameNotificationHelper.reportDisplay(notificationRecord.typeId, notificationRecord.gameId);
            } else {
                NetGameNotificationHelper.reportDisplay(notificationRecord.typeId, notificationRecord.msgId);
            }
            event.addParam("display", "1");
            WaStatUtils.sendEvent("ctBase", event);
        }
        // Runs after all deletions in the loop, so rescheduling sees the key table without the
        // removed keys.
        NetGameNotificationHelper.scheduleAlarms(getContext(), NetGameNotificationHelper.getDao());
    }

    /**
     * Each game not stored under ucId is marked unfollowed in memory only, and its kind 2 alarms
     * are cancelled. All of them then go out in one broadcast; the table is not written, and an
     * empty result still broadcasts an empty array.
     */
    public final void cancelAllFollow(String ucId) {
        ArrayList<InterestedGame> interestedGamesExceptUcId = getDao().getInterestedGamesExceptUcId(ucId);
        Iterator<InterestedGame> it = interestedGamesExceptUcId.iterator();
        while (it.hasNext()) {
            InterestedGame next = it.next();
            next.isFollow = false;
            StatLogger.info("%s game: %s cancel follow status", "Follow#", Integer.valueOf(next.gameId));
            NotificationHelper.cancelNetGameAlarms(BrivoViaClientApplication.getUpgradedApplication(), next.gameId, 2);
        }
        String string = toJsonArray(interestedGamesExceptUcId).toString();
        Bundle bundle = new Bundle();
        bundle.putString("follow_game_array", string);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_follow_state_change", bundle));
    }

    /**
     * Takes both ids as strings, as removeFollowLocal builds them, and returns the DAO's
     * deleteInterestedGame result unchanged.
     */
    public final int countInterestedGames(String ucId, String gameId) {
        return getDao().deleteInterestedGame(ucId, gameId);
    }

    /**
     * Sends the same message saveGames sends, without writing anything to the table.
     */
    public static void broadcastFollowChange(ArrayList<InterestedGame> games) {
        String string = toJsonArray(games).toString();
        Bundle bundle = new Bundle();
        bundle.putString("follow_game_array", string);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_follow_state_change", bundle));
    }

    /**
     * Reads the format that toJsonArray writes. Missing keys become 0, an empty string or false
     * through the opt getters, and a JSONException ends the loop and returns the games parsed
     * before it.
     */
    public static ArrayList<InterestedGame> parseGames(JSONArray array) {
        ArrayList<InterestedGame> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                InterestedGame interestedGame = new InterestedGame();
                interestedGame.gameId = ((JSONObject) array.get(i)).optInt("gameId");
                interestedGame.packageName = ((JSONObject) array.get(i)).optString("pkgName");
                interestedGame.isFollow = ((JSONObject) array.get(i)).optBoolean("isFollow");
                arrayList.add(interestedGame);
            }
        } catch (JSONException e) {
            StatLogger.warn(e);
        }
        return arrayList;
    }

    /**
     * Takes the application object the first time a notification call needs a context, then reuses
     * it.
     */
    private Context getContext() {
        if (this.context == null) {
            this.context = BrivoViaClientApplication.getUpgradedApplication();
        }
        return this.context;
    }

    /**
     * Alarm types 1 to 3 each submit a backtick-separated stat line with the game id and the
     * current time; any other type sends nothing. For example, type 2, game 7 at time 1000 submits
     * btn_open`xqy_kc_gz_tz`7`1000.
     */
    public static void reportOpenClick(int alarmType, int gameId) {
        long currentTimeMillis = System.currentTimeMillis();
        switch (alarmType) {
            case 1:
                StatManager.getInstance().submit("btn_open`xqy_anb_gz_tz`" + gameId + "`" + currentTimeMillis, true);
                break;
            case 2:
                StatManager.getInstance().submit("btn_open`xqy_kc_gz_tz`" + gameId + "`" + currentTimeMillis, true);
                break;
            case 3:
                StatManager.getInstance().submit("btn_open`xqy_lbfh_gz_tz`" + gameId + "`" + currentTimeMillis, true);
                break;
        }
    }

    /**
     * Same layout as reportOpenClick, but the last field is left empty; for example, type 1 with
     * game 7 gives btn_install`xqy_anb_gz_tz`7`.
     */
    public static void reportInstallClick(int alarmType, int gameId) {
        switch (alarmType) {
            case 1:
                StatManager.getInstance().submit("btn_install`xqy_anb_gz_tz`" + gameId + "`", true);
                break;
            case 2:
                StatManager.getInstance().submit("btn_install`xqy_kc_gz_tz`" + gameId + "`", true);
                break;
            case 3:
                StatManager.getInstance().submit("btn_install`xqy_lbfh_gz_tz`" + gameId + "`", true);
                break;
        }
    }

    /**
     * Forwards to the static reportEnterGameClick with the same arguments.
     */
    public final void statEnterGame(int alarmType, int gameId) {
        reportEnterGameClick(alarmType, gameId);
    }

    /**
     * Types 1 to 3 use the same three stat keys as the other report methods, with an empty last
     * field; other types are dropped.
     */
    public static void reportEnterGameClick(int alarmType, int gameId) {
        switch (alarmType) {
            case 1:
                StatManager.getInstance().submit("btn_entergame`xqy_anb_gz_tz`" + gameId + "`", true);
                break;
            case 2:
                StatManager.getInstance().submit("btn_entergame`xqy_kc_gz_tz`" + gameId + "`", true);
                break;
            case 3:
                StatManager.getInstance().submit("btn_entergame`xqy_lbfh_gz_tz`" + gameId + "`", true);
                break;
        }
    }
}
