/*
 * Decodes the reply of a combined followed-games request into several lists and stores the raw
 * reply locally. The combined data holds one sub-result per sub-request, keyed by the ordinal of
 * its ApiRequestType as a string. Each part finds its entry, wraps it as a Result, and reads it
 * only when that sub-result's own state passes. Games, tab info and paid status are merged, the
 * whole reply is written to the key-value store, and interest info is attached. The outer state is
 * always returned under "result_state_info".
 */
package cn.brivovia.library.network.net.api2;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueInfo;
import cn.brivovia.gamemanager.game.mygame.model.KeyValueStore;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInterestGameInfo;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.UserCenterOperation;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.util.CombineRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FollowGameListRequest extends UserCenterOperation {

    @Override
    protected final Bundle parseResultData(Result result) {
        Bundle data = new Bundle();
        ResultState stateInfo = new ResultState();
        stateInfo.code = result.getStateCode();
        stateInfo.msg = result.getStateMsg();
        // When the outer state fails, only the state info is returned and nothing is stored.
        if (result.checkResult()) {
            // A JSONException anywhere below ends parsing silently: entries already put stay in
            // the Bundle, later ones are missing, and the state info is still added.
            try {
                JSONObject details = new JSONObject(result.getData().toString());

                //游戏信息
                ArrayList<Game> gameList = parseGameList(details);
                data.putParcelableArrayList("result_game_list", gameList);

                //标签信息
                ArrayList<GameExtraInfo> gameExtraInfo = parseGameTabs(details);
                data.putParcelableArrayList("result_game_status", gameExtraInfo);

                //游戏状态信息
                ArrayList<Status> payGameList = new ArrayList<Status>();
                // The paid-status sub-result; a missing entry or a failed state leaves the list
                // empty, so no game gets a status.
                JSONObject payGameDetails = details.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GAME_ALL_BOUGHT_USER_INFO.ordinal()));
                if (payGameDetails != null) {
                    Result payGameResult = new Result(payGameDetails.toString());
                    if (payGameResult.checkResult()) {
                        JSONObject object = new JSONObject(payGameResult.getData().toString());
                        ArrayList<Status> statuses = PayFirstHelper.parseStatuses(object);
                        if (statuses != null && statuses.size() > 0) {
                            payGameList.addAll(statuses);
                        }
                    }
                }
                // Statuses are indexed by game id. If two share an id, the later one wins. Games
                // with no match keep their current mStatus.
                HashMap<Integer, Status> payGameMap = new HashMap<Integer, Status>(gameList.size());
                for (Status pay : payGameList) {
                    payGameMap.put(pay.getGameId(), pay);
                }
                for (Game game : gameList) {
                    Status status = payGameMap.get(game.getGameId());
                    if (status != null) {
                        game.mStatus = status;
                    }
                }

                //存储到数据库
                KeyValueStore keyValueStore = DbManager.getDao(KeyValueStore.class);
                KeyValueInfo config = new KeyValueInfo();
                config.key = "follow_game_info_and_status";
                // The whole combined reply, not just the merged lists, is stored as text under a
                // fixed key. A lookup on that key decides between update2 and insert2.
                config.value = details.toString();
                KeyValueInfo queryValue = keyValueStore.query2("key =? ", new String[]{"follow_game_info_and_status"});
                if (queryValue != null) {
                    keyValueStore.update2(config);
                } else {
                    keyValueStore.insert2(config);
                }

                //喜好信息
                JSONObject interestInfoJson = details.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_INTEREST_GAME.ordinal()));
                UserInterestGameInfo interestGameInfo = null;
                if (interestInfoJson != null) {
                    interestGameInfo = UserInterestGameInfo.parseInterestGameInfo(interestInfoJson);
                }
                // Null is put when the interest entry is missing, so readers must expect a null
                // parcel under this key.
                data.putParcelable("result_interest_game", interestGameInfo);

            } catch (JSONException e) {
                //ignore
            }

        }
        data.putParcelable("result_state_info", stateInfo);
        return data;
    }

    /**
     * Reads the "gameTabs" array of the tabs sub-result into GameExtraInfo items. A missing entry,
     * a failed state or a missing array each yield an empty list, not null.
     */
    private static ArrayList<GameExtraInfo> parseGameTabs(JSONObject details) throws JSONException {
        ArrayList<GameExtraInfo> gameExtraInfo = new ArrayList<>();
        JSONObject gameTabsDetails = details.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_TABS.ordinal()));
        if (gameTabsDetails != null) {
            Result gameTabsResult = new Result(gameTabsDetails.toString());
            if (gameTabsResult.checkResult()) {
                JSONObject gameTabsData = new JSONObject(gameTabsResult.getData().toString());
                JSONArray gameTabsArray = gameTabsData.optJSONArray("gameTabs");
                if (gameTabsArray != null) {
                    for (int i = 0; i < gameTabsArray.length(); i++) {
                        JSONObject object = gameTabsArray.optJSONObject(i);
                        GameExtraInfo info = GameExtraInfo.parseNew(object);
                        gameExtraInfo.add(info);

                    }
                }
            }
        }
        return gameExtraInfo;
    }

    /**
     * Builds games from the "list" array of the game-list sub-result and skips entries that
     * Game.parse returns as null. Any missing piece gives an empty list, so the caller can size a
     * map and iterate without null checks.
     */
    private static ArrayList<Game> parseGameList(JSONObject details) throws JSONException {
        ArrayList<Game> gameList = new ArrayList<>();
        JSONObject gamesDetails = details.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_LIST_BY_GAME_ID.ordinal()));
        if (gamesDetails != null) {
            Result gameListResult = new Result(gamesDetails.toString());
            if (gameListResult.checkResult()) {
                JSONObject gameListData = new JSONObject(gameListResult.getData().toString());
                JSONArray dataArray = gameListData.optJSONArray("list");
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        Game game = Game.parse(dataArray.optJSONObject(i));
                        if (game != null) {
                            gameList.add(game);
                        }
                    }
                }

            }
        }
        return gameList;
    }
}
