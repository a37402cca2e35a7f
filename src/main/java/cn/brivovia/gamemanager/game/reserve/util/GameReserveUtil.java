/*
 * Static helpers around game reservation. The send methods form a chain in which each fills
 * defaults and passes on, until sendReserveWithInfo records a stat event and posts
 * "msg_reserve_game_intent" with the id, the reserve flag, the gift flag and the stat info. The
 * status helpers collect game ids, ask the framework synchronously for their reserve statuses and
 * write each status into the matching Game. handleStatusChange runs them in a task of
 * ThreadType.OTHER and delivers the list back through a UI task. saveReservedGame stores a
 * reserved game in the interested-game table for the current ucId and broadcasts a follow state
 * change.
 */
package cn.brivovia.gamemanager.game.reserve.util;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.game.mygame.InterestedGameDao;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

public final class GameReserveUtil {
    /**
     * Shortcut with no extra stat map.
     */
    public static void sendReserve(int gameId, boolean reserve, String statInfo, boolean showReserveEnter, IResultListener listener) {
        sendReserveWithMap(gameId, reserve, statInfo, null, showReserveEnter, listener);
    }

    public static void sendReserveWithMap(int gameId, boolean reserve, String statInfo, Map<String, String> anMap, boolean showReserveEnter, IResultListener listener) {
        // Stat recording is on and the purpose type is empty.
        sendReserveWithStats(gameId, reserve, statInfo, anMap, showReserveEnter, true, listener, "");
    }

    public static void sendReserveWithStats(int gameId, boolean reserve, String statInfo, Map<String, String> anMap, boolean showReserveEnter, boolean enableStat, IResultListener listener, String purposeType) {
        // Packs the loose stat fields into a new StatInfo: statInfo becomes a1 and purposeType
        // becomes a3.
        StatInfo statInfo2 = new StatInfo();
        statInfo2.a1 = statInfo;
        statInfo2.a3 = purposeType;
        statInfo2.anMap = anMap;
        sendReserveWithInfo(gameId, reserve, statInfo2, showReserveEnter, enableStat, listener);
    }

    public static void sendReserveWithInfo(int gameId, boolean reserve, StatInfo statInfo2, boolean showReserveEnter, boolean enableStat, IResultListener listener) {
        // A null StatInfo is replaced so the fields below can be read; its a1 is then null, and
        // the stat event is still recorded when enableStat is true.
        if (statInfo2 == null) {
            statInfo2 = new StatInfo();
        }
        // Requests from the "xqy_xq_wxdl" source skip btn_bookgame here, as do callers passing
        // enableStat false.
        if (!"xqy_xq_wxdl".equals(statInfo2.a1) && enableStat) {
            StatManager.getInstance().recordWithMap("btn_bookgame", statInfo2.a1, String.valueOf(gameId), statInfo2.a3, statInfo2.anMap);
        }
        Bundle bundle = new BundleBuilder().put("gameId", gameId).put("bool", reserve).put("bundle_has_gift", showReserveEnter).put("stat_info", statInfo2).bundle;
        GenericFramework.getInstance().getDispatcher().sendMessage("msg_reserve_game_intent", bundle, listener);
    }

    public static void handleStatusChange(List gameList, ResultCallback2<List> callback) {
        // Null or empty lists never reach the task, whose run reads element 0; instead the
        // callback gets the same list at once, on the calling thread.
        if (gameList != null && gameList.size() != 0) {
            TaskExecutor.execute(new HandleStatusChangeTask("GameReserveUtil[handleReserveStatusChangeNotification]", ThreadType.OTHER, gameList, callback));
            return;
        }
        callback.onResult(gameList);
    }

    public static void fetchReserveStatus(List<Game> gameList) {
        StatLogger.info("GameReserve### begin to get status");
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        Iterator<Game> it = gameList.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getGameId());
        }
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("gameIds", arrayList);
        // The dispatch is synchronous and blocks the calling thread; handleStatusChange calls this
        // from a task of ThreadType.OTHER.
        ArrayList parcelableArrayList = GenericFramework.getInstance().getDispatcher().sendMessageSync("msg_get_game_reserve_status_sync", bundle).getParcelableArrayList("bundle_game_reserve_list");

        // With no statuses returned, the games are left unchanged and the end log is not written.
        if (parcelableArrayList != null && parcelableArrayList.size() != 0) {
            for (int i = 0; i < gameList.size(); i++) {
                Game game = gameList.get(i);

                Iterator it2 = parcelableArrayList.iterator();
                while (it2.hasNext()) {
                    GameReserveStatus status = (GameReserveStatus) it2.next();

                    // Each game is compared with every status, so a game id that appears twice
                    // takes the last status; a game with no match keeps its previous status.
                    if (game.getGameId() == status.gameId) {
                        if (game.reserve == null) {
                            game.reserve = new Reserve();
                        }
                        game.reserve.status = status.status;
                    }
                }
            }
            StatLogger.info("GameReserve### end to get status");
        }
    }

    public static void fetchReserveStatusFromDownloads(List<DownLoadItemDataWrapper> wrappers) {
        List<Game> gameList = new ArrayList<Game>();
        for (DownLoadItemDataWrapper dw : wrappers) {
            if (dw.getGame() != null) {
                // Wrappers without a Game are skipped, so the lookup only covers downloads that
                // carry game data.
                gameList.add((dw).getGame());
            }
        }
        fetchReserveStatus(gameList);
    }

    /**
     * After the account changed: every item's reserve status goes back to 0, then the statuses
     * known for the current account are read again.
     */
    public static void resetReserveStatus(List<DownLoadItemDataWrapper> wrappers) {
        for (DownLoadItemDataWrapper dw : wrappers) {
            if (dw.getGame() != null && dw.getGame().reserve != null) {
                // Items whose Game has no Reserve are left as they are; fetchReserveStatus creates
                // one when a status arrives.
                dw.getGame().reserve.status = 0;
            }
        }
        fetchReserveStatusFromDownloads(wrappers);
    }

    public static void reportReserveSuccess(String gameName, String logoUrl, String pkgName, int gameId, String statInfo) {
        // Same as saveReservedGame with no stat map.
        saveReservedGame(gameName, logoUrl, pkgName, gameId, statInfo, null);
    }

    public static void saveReservedGame(String gameName, String logoUrl, String pkgName, int gameId, String statInfo, Map<String, String> anMap) {
        InterestedGame interestedGame;
        int ucId = AccountManagerProvider.getInstance().getUcId();
        // When ucId is 0, nothing is recorded, stored or broadcast.
        if (ucId != 0) {
            StatManager.getInstance().recordWithMap("bookonlinegamesuccess", statInfo, String.valueOf(gameId), null, anMap);
            interestedGame = new InterestedGame();
            interestedGame.gameName = gameName;
            interestedGame.summary = BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.interested_game_no_summary);
            interestedGame.logourl = logoUrl;
            interestedGame.gameId = gameId;
            interestedGame.packageName = pkgName;
            interestedGame.ucId = ucId;
            InterestedGameDao dao = FollowManager.getInstance().getDao();
            // Inserts only when no row exists for this ucId and gameId, both compared as strings;
            // createTime is set just before the insert.
            if (dao.getInterestedGamesByUcIdAndGameId(new StringBuilder().append(interestedGame.ucId).toString(), new StringBuilder().append(interestedGame.gameId).toString()).size() == 0) {
                interestedGame.createTime = System.currentTimeMillis();
                if (interestedGame.ucId != 0) {
                    dao.insertInterestedGame(interestedGame);
                }
            } else {
                StatLogger.debug("Interest#already has this game in interested game table# gameId:" + interestedGame.gameId);
            }
            // The follow change is broadcast even when the game was already in the table.
            String followGameArray = FollowManager.toSingleJsonArray(gameId, pkgName, true).toString();

            Bundle bundle = new Bundle();
            bundle.putString("follow_game_array", followGameArray);
            GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("base_biz_follow_state_change", bundle));
        }
    }
}
