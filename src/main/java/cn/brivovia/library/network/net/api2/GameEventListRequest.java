/*
 * Requests a page of game events by type and time window and returns them as download-aware list
 * items. configureRequest copies the fields into the Request, and execute rebuilds the JSON body
 * from those Request values, so it relies on configureRequest having stored every key first.
 * parseResult turns the "list" array into games, attaches download records and reservation state,
 * and adds page info.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameEventListRequest extends BaseNetRequest {

    private final String typeKey = "type";
    private final String startDayKey = "startDay";
    private final String filterGameTypeKey = "filterGameType";
    private final String filterEventTypeKey = "filterEventType";
    private final String periodKey = "period";


    private int type;
    private int startDay;
    private int filterEventType;
    private int filterGameType;
    private int period;
    private int page;
    private int size;
    /**
     * Both constructors set this; the filter constructor turns forced request off.
     */
    private boolean forceRequest = true;

    public GameEventListRequest(int type,int startDay,int period,int page,int size,boolean forceRequest) {
        this.filterEventType = 0;
        this.filterGameType = 0;
        this.type = type;
        this.startDay = startDay;
        this.period = period;
        this.page = page;
        this.size = size;
        this.forceRequest = forceRequest;
    }

    public GameEventListRequest(int type,int startDay,int period,int page,int size,boolean forceRequest,int eventType, int gameType) {
        this.filterEventType = eventType;
        this.filterGameType = gameType;
        // 只采用筛选参数，其余取默认值
        this.type = 0;
        this.startDay = -8;
        this.period = 17;
        this.page = 1;
        // With page 1 and Integer.MAX_VALUE as size, the whole filtered list is asked for as a
        // single page.
        this.size = Integer.MAX_VALUE;
        this.forceRequest = false;
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle res = new Bundle();
        // A failed state returns an empty Bundle without throwing, so callers must expect
        // "result_list" and "result_page" to be missing.
        if (result.checkResult()) {
            try {
                JSONObject data = new JSONObject(result.getData().toString());
                JSONArray dataArray = data.optJSONArray("list");
                ArrayList<Game> gameList = new ArrayList<Game>();
                ArrayList<DownLoadItemDataWrapper> wrapperList = new ArrayList<>();
                if (dataArray != null) {
                    // Entries rejected by Game.parse are skipped, so gameList and wrapperList keep
                    // the same length and order.
                    for (int i = 0, len = dataArray.length(); i < len; i++) {
                        Game game = Game.parse(dataArray.optJSONObject(i));
                        if (game != null) {
                            gameList.add(game);
                            wrapperList.add(DownLoadItemDataWrapper.wrapper(game));
                        }
                    }
                }

                // Runs once per page after the whole list is parsed: download records go onto the
                // wrappers and reservation status onto the games.
                DownloadHelper.attachRecords(wrapperList);
                GameReserveUtil.fetchReserveStatus(gameList);

                // Page info comes from the result's page section, not from the data object.
                PageInfo pageInfo = PageInfo.parse(result.getPage());

                res.putParcelableArrayList("result_list", wrapperList);
                res.putParcelable("result_page", pageInfo);
            } catch (JSONException e) {
                throw new ResponseException("parse game event list data fail! error msg : " + e.getMessage());
            }
        }
        return res;
    }


    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.event.listByType");
        request.setMemoryCacheEnabled(true);

        // Memory cache with a cache time of 10 * 60 = 600 and no disk cache; whether a fresh
        // request is forced depends on the caller.
        request.setCacheTime(10 * 60);
        request.setDataCacheEnabled(false);
        request.setForceRequestEnabled(forceRequest);

        request.put(typeKey, type);
        request.put(startDayKey, startDay);
        request.put(periodKey, period);
        request.put("page", page);
        request.put("size", size);
        request.put(filterGameTypeKey,filterGameType);
        request.put(filterEventTypeKey,filterEventType);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest ar = new CachedRequest(context, url, request);
        ar.setCompressEnabled(true);
        ar.setEncryptEnabled(true);
        // 1.构建BODY参数
        Body body = RequestHelper.buildNativeBody(context);
        if (body != null) {
            // A JSONException in this block is only logged, and the body is sent with whatever was
            // set before it.
            try {
                JSONObject joData = new JSONObject();
                joData.put(typeKey, request.getInt(typeKey));
                joData.put(startDayKey, request.getInt(startDayKey));
                joData.put(periodKey, request.getInt(periodKey));
                joData.put(filterEventTypeKey, request.getInt(filterEventTypeKey));
                joData.put(filterGameTypeKey, request.getInt(filterGameTypeKey));

                JSONObject joResponse = new JSONObject();
                joResponse.put("flag", 2);
                joData.put("response", joResponse);
                body.setData(joData);
                // Page and size go through setPage, not into the data object, with an empty string
                // as the third argument.
                body.setPage(request.getInt("page"), request.getInt("size"), "");
            } catch (JSONException e) {
                StatLogger.logError(e);
            }
        } else {
            // A null native body fails before any network call.
            throw new ResponseException("build client params fail!");
        }
        ar.setBody(body.toString());
        return parseResponse(request, ar.execute().content);
    }

}
