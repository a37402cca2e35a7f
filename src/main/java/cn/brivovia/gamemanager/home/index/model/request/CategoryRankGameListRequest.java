/*
 * Fetches one page of games for a category and rank tag. configureRequest stores the paging and
 * filter values on the Request, and execute reads them back under the same keys to build an
 * encrypted, compressed body and post it. parseResponse broadcasts the raw response and records
 * any error state on the request, then parseResult turns the list into download-button wrappers
 * with page info. A key renamed in one of configureRequest or execute breaks the other.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类和排行游戏列表
 */
public final class CategoryRankGameListRequest extends BaseNetRequest {

    private String rankTag;
    private String cateTag;
    private int gameType;
    private int page;
    private int pageSize;

    public CategoryRankGameListRequest(String cateTag, String rankTag, int gameType, int page, int pageSize) {
        this.cateTag = cateTag;
        this.rankTag = rankTag;
        this.page = page;
        this.pageSize = pageSize;
        this.gameType = gameType;
    }

    /**
     * On a failed result the returned Bundle is empty, with neither result_list nor result_page.
     */
    @Override
    @SneakyThrows
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries that Game.parse returns as null are dropped, so the list can be
                        // shorter than the JSON array.
                        Game game = Game.parse(jsonArray.optJSONObject(i));
                        if (game != null) {
                            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                            DownloadHelper.bindFollow(wrapper);
                            list.add(wrapper);
                        }
                    }
                }
                // Records are attached once to the whole list after the loop, and this still runs
                // when the list is empty.
                DownloadHelper.attachRecords(list);
                PageInfo pageInfo = PageInfo.parse(result.getPage());
                bundle.putParcelableArrayList("result_list", list);
                bundle.putParcelable("result_page", pageInfo);
            } catch (JSONException e) {
                // The signature declares no exceptions, but @SneakyThrows lets this checked
                // ResponseException propagate anyway.
                throw new ResponseException("parse category rank game list data fail! error msg : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected void configureRequest(Request request) {
        request.setRequestPath("/api/game.categoryRank.getGameList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // execute reads these values back with getInt and getString under exactly these keys.
        request.put("page", page);
        request.put("pageSize", pageSize);
        request.put("cateTag", cateTag);
        request.put("rankTag", rankTag);
        request.put("gameType", gameType);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypt(true);
        cachedRequest.setCompress(true);


        Body body = RequestHelper.buildNativeBody(context);
        // Without the client body, nothing can be sent, so the request fails before any network
        // call.
        if (body == null) {
            throw new ResponseException("build client params fail!");
        }
        try {
            JSONObject data = new JSONObject();
            data.put("cateTag", request.getString("cateTag"));
            data.put("rankTag", request.getString("rankTag"));
            data.put("gameType", request.getInt("gameType"));

            JSONArray dirtyWordJsonArray = new JSONArray();
            dirtyWordJsonArray.put("time");
            RequestHelper.wrapResponse(0, dirtyWordJsonArray, null, data);

            body.setData(data);
            body.setPage(request.getInt("page"), request.getInt("pageSize"), "");
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        cachedRequest.setBody(body.toString());

        // The response goes through parseResponse rather than straight to parseResult, so the
        // intercept notification and the error code on the request are applied first.
        return parseResponse(request, cachedRequest.execute().responseBody);
    }

    @Override
    public Bundle parseResponse(Request request, String responseStr) {
        Result result = new Result(responseStr);
        Bundle responseBundle = new Bundle();


        responseBundle.putString("response", responseStr);
        responseBundle.putParcelable("request", request);
        // Every response, successful or not, is broadcast together with its request before its
        // state is checked.
        cn.brivovia.genericframework.basic.GenericFramework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", responseBundle);
        if (!result.checkResult()) {
            try {
                request.setErrorCode(result.getStateCode());
                request.setErrorMessage(result.getStateMsg());
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }

        // A failed result returns an empty Bundle here rather than throwing.
        return parseResult(result);
    }
}
