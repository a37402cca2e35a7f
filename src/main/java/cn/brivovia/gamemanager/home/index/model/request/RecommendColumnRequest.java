/*
 * Requests recommendation columns for a scene. An optional page and context are serialized with
 * fastjson and re-parsed into org.json objects for the request data. parseResult parses each
 * column, logs when one holds backup data, and gathers the games of all columns to fetch their
 * reserve status before returning the columns under "result". The static helpers read that Bundle
 * back and look only at the first column.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厚推荐列表获取
 */
public final class RecommendColumnRequest extends BaseNetRequest {


    private RecommendPage page;
    private String sceneId;
    private RecommendContext context;

    public RecommendColumnRequest(RecommendPage page, String sceneId) {
        this(page, sceneId, null);
    }

    public RecommendColumnRequest(RecommendPage page, String sceneId, RecommendContext context) {
        this.page = page;
        this.sceneId = sceneId;
        this.context = context;
    }

    @Override
    protected void configureRequest(Request request) {
        request.setRequestPath("/api/game.recommend.listRecommendColumn");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // The nanosecond timestamp gives each configured request its own cache_key value.
        request.put("cache_key", "crt:" + System.nanoTime());

    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject data = new JSONObject();
        try {
            data.put("sceneId", sceneId);
            // A null page or context is left out of data. A JSON error is swallowed, so data keeps
            // only the fields added before it.
            if (page != null) {
                data.put("recommendPage", new JSONObject(JSON.toJSONString(page)));
            }
            if (this.context != null) {
                data.put("context", new JSONObject(JSON.toJSONString(this.context)));
            }
        } catch (JSONException e) {

        }
        return sendRequestDefault(context, request, 1, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A failed result gives an empty Bundle without "result".
        if (result.checkResult()) {
            try {
                ArrayList<RecommendColumn> list = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws on a non-object element, which aborts the whole
                        // list.
                        RecommendColumn recommendColumn = RecommendColumn.parse(jsonArray.getJSONObject(i));
                        list.add(recommendColumn);
                        if (recommendColumn.isBackup()) {
                            StatLogger.debug("rec#容灾数据,请注意");
                        }
                    }
                    List<Game> games = new ArrayList<>();
                    // Games from every column are combined so reserve status is fetched in a
                    // single call over the merged list.
                    for (RecommendColumn recommendColumn : list) {
                        games.addAll(recommendColumn.getGameList());
                    }


                    // This runs only when the list key exists; without it the Bundle still gets an
                    // empty list.
                    GameReserveUtil.fetchReserveStatus(games);
                }
                bundle.putParcelableArrayList("result", list);
            } catch (JSONException e) {
                // JSON errors are rethrown only when StatLogger.isDebug is true. Otherwise the
                // Bundle is returned without "result".
                if (StatLogger.isDebug()) {
                    throw new ResponseException("parse RecommendColumn list data fail! error msg : " + e.getMessage());
                }
            }
        }
        return bundle;
    }

    /**
     * Returns the game list of the first column only, or null when the Bundle is null or holds no
     * columns.
     */
    public static List<Game> getGames(Bundle data) {
        List<Game> items = null;
        if (data != null) {
            ArrayList<RecommendColumn> columns = data.getParcelableArrayList("result");

            if (columns != null && columns.size() > 0) {
                RecommendColumn column = columns.get(0);
                items = column.getGameList();
            }
        }
        return items;
    }

    /**
     * Wraps each game of the first column. It returns null when there are no columns, but an empty
     * list when the first column's game list is null.
     */
    public static List<DownLoadItemDataWrapper> getWrappedGames(Bundle data, int status) {
        List<DownLoadItemDataWrapper> items = null;
        if (data != null) {
            ArrayList<RecommendColumn> columns = data.getParcelableArrayList("result");

            if (columns != null && columns.size() > 0) {
                RecommendColumn column = columns.get(0);
                List<Game> gameList = column.getGameList();

                items = new ArrayList<>();
                if (gameList != null) {
                    for (Game game : gameList) {
                        items.add(DownLoadItemDataWrapper.wrapper(game));
                    }
                }
            }
        }
        return items;
    }

    /**
     * Delegates to getWrappedGames with status 0.
     */
    public static List<DownLoadItemDataWrapper> getDownloadItems(Bundle data) {
        return getWrappedGames(data, 0);
    }
}
