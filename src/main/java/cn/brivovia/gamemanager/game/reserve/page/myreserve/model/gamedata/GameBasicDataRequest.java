/*
 * Network request that fetches basic data for a fixed set of game ids and returns it as a Bundle.
 * The constructor captures the ids from the reserved games, and execute posts them as a JSON body
 * to the path set in prepareRequest. parseResult turns the reply's list into download item
 * wrappers stored under "gameList", the key ReserveListRequestCallback reads.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.model.gamedata;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameBasicDataRequest extends BaseNetRequest {
    /**
     * Starts empty so a null or empty list still yields a request with an empty id array.
     */
    private int[] gameIds = new int[0];

    public GameBasicDataRequest(List<MyReserveGame> list) {
        if (list != null && list.size() > 0) {
            // Ids keep the order of the given list.
            gameIds = new int[list.size()];
            int i = 0;
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                gameIds[i] = ((MyReserveGame) iter.next()).reserveGame.gameId;
                i += 1;
            }
        }
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        // A failed result returns an empty bundle with no "gameList" key.
        if (result.checkResult()) {
            try {
                JSONArray optJSONArray = new JSONObject(result.getData().toString()).optJSONArray("list");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        Game parse = Game.parse(optJSONArray.optJSONObject(i));
                        // Entries that Game.parse cannot turn into a Game are skipped, so the
                        // output can be shorter than the id list.
                        if (parse != null) {
                            arrayList.add(DownLoadItemDataWrapper.wrapper(parse));
                        }
                    }
                    // Download records and reserve status are attached to the wrappers before they
                    // are stored, so the bundle carries that state too.
                    DownloadHelper.attachRecords(arrayList);
                    GameReserveUtil.fetchReserveStatusFromDownloads(arrayList);
                    bundle.putParcelableArrayList("gameList", arrayList);
                }
            } catch (JSONException e) {
                // A JSON error is only logged; no "gameList" key is put, since that happens after
                // the loop.
                StatLogger.logMessage(e.toString());
            }
        }
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.listByGameIds");
        // Replies may be served from the request manager's memory cache.
        request.setMemoryCacheEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // The body is {"gameIds": [...]}; with ids 12 and 34 it is {"gameIds":[12,34]}.
        JSONArray jsonArray = new JSONArray();
        int[] ids = gameIds;
        for (int i : ids) {
            jsonArray.put(i);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameIds", jsonArray);
        } catch (JSONException e) {
            // If the put fails, the error is logged and the request still goes out with an empty
            // object.
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 0, jsonObject);
    }
}
