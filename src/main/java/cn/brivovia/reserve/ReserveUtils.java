/*
 * Static helpers for game reservation that go through the framework message bus. sendReserveIntent
 * posts the message that GameReserveController handles by checking login and then reserving.
 * fillReserveStatus sends a synchronous status message and copies the answer into the given games.
 * The status it gets back comes from ReserveCache. buildSceneJson produces the scene string sent
 * with requests, and shouldShowReserveStatus filters games by a remote setting.
 */
package cn.brivovia.reserve;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.Reserve;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.reserve.constants.ReserveConstants;
import cn.brivovia.reserve.pojo.GameReserveStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReserveUtils {

    public static void sendReserveIntent(int gameId, String sceneContext, Bundle fromStateInfoBundle, IResultListener resultListener) {
        // The keys "gameId", "scene_context" and "from_stat_info_bundle" must match what
        // GameReserveController.handleReserveIntent reads. If the user fails or cancels login
        // there, resultListener is never called.
        Bundle bundle = new BundleBuilder().put("gameId", gameId)
                .put("scene_context", sceneContext)
                .put("from_stat_info_bundle", (Parcelable) fromStateInfoBundle)
                .create();

        Framework.getInstance().getEnvironment().sendMessage(ReserveConstants.MSG_RESERVE_GAME_INTENT, bundle, resultListener);
    }


    /**
     * 统一处理Json格式
     *
     * @param sceneContext 业务传入的描述字段，可以为空
     * @return 统一的格式json
     */
    public static String buildSceneJson(String sceneContext) {
        String appScene;
        // A null or empty context falls back to the current stat scene. For example, "detail"
        // gives an object with appSubChannel "app" and appScene "detail".
        if (TextUtils.isEmpty(sceneContext)) {
            appScene = StatHelper.getInstance().getCurrentScene();
        } else {
            appScene = sceneContext;
        }

        JSONObject jsonObject = new JSONObject();
        //统一定义,app订阅
        jsonObject.put("appSubChannel", "app");
        jsonObject.put("appScene", appScene);
        return JSON.toJSONString(jsonObject);
    }

    /**
     * 更新预约状态
     */
    @WorkerThread
    public static void fillReserveStatus(List<Game> gameList) {
        // Blocks on a synchronous message, so it is meant for a worker thread. Ids are collected
        // in list order, and duplicates are kept.
        ArrayList<Integer> gameIdList = new ArrayList<>();
        for (Game game : gameList) {
            gameIdList.add(game.getGameId());
        }

        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("game_id_list", gameIdList);
        // The controller answers with status 1 for a cached reserved game and 2 otherwise. It
        // returns an empty list when the user is logged out or the id list is empty.
        Bundle result = Framework.getInstance().getEnvironment().sendMessageSync(ReserveConstants.MSG_GET_GAME_RESERVE_STATUS_SYNC, bundle);
        ArrayList<GameReserveStatus> reserveList = result.getParcelableArrayList("bundle_reserve_game_list");
        // With no statuses returned, every game keeps whatever reserve object and status it
        // already had.
        if (reserveList == null || reserveList.size() == 0) {
            return;
        }

        // Each game is compared against every status, so the cost is games × statuses. A Reserve
        // is created only when a matching status exists.
        for (int i = 0; i < gameList.size(); i++) {
            Game model = gameList.get(i);
            for (GameReserveStatus status : reserveList) {
                if (model.getGameId() == status.gameId) {
                    if (model.reserve == null) {
                        model.reserve = new Reserve();
                    }
                    model.reserve.status = status.status;
                }
            }
        }
    }

    /**
     * 判断删档测试游戏态游戏是否有附加操作
     */
    public static boolean shouldShowReserveStatus(Game game) {
        // The setting is a comma-separated list of status labels with a built-in default. An empty
        // value turns the feature off.
        String showSet = SettingsStore.getInstance().get("show_reserve_status", "删档内测,删档封测,即将测试,删档精英测试,限号不删档内测");
        if (TextUtils.isEmpty(showSet)) {
            return false;
        }
        // Splitting does not trim, so "a, b" yields " b", which will not match a status of "b".
        List<String> shows = Arrays.asList(showSet.split(","));
        // The checks short-circuit, so game.op is only read for commercial games whose game type
        // is 1.
        return game.getIsCommercial() && 1 == game.getGameType() && shows.contains(game.op.status);
    }


}
