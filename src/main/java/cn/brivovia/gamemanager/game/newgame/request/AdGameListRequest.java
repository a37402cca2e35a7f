/*
 * Fetches a page of ad-slot games from op.ad.adm.getGameList and returns them as download
 * wrappers. configureRequest stores page, size, type and the three flags as request parameters
 * with caching turned off. execute reads those values back into a JSON body, sends it gzipped and
 * encrypted, and passes the result to the base class's parseResponse. parseResult turns the list
 * into Game and DownLoadItemDataWrapper objects, fills in reserve status, and puts the list, page
 * info and adpId into the bundle.
 */
package cn.brivovia.gamemanager.game.newgame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdGameListRequest extends BaseNetRequest {

    /**
     * These fields are copied into the Request by configureRequest; execute reads them back from
     * the Request, not from here.
     */
    private int type;

    private boolean hasAdm = false;
    private boolean hasGiftInfo = false;
    private boolean hasEvent = false;
    private int page;
    private int size;

    public AdGameListRequest(int version, int type, int taskData) {
        this(1020, false, false, true, 1, 20);
    }

    public AdGameListRequest(int type, boolean hasAdm, boolean hasGiftInfo, boolean hasEvent, int page, int size) {
        this.type = type;
        this.hasAdm = hasAdm;
        this.hasGiftInfo = false;
        this.hasEvent = hasEvent;
        this.page = page;
        this.size = size;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getGameList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        // These keys are the ones execute reads back with getInt and getBoolean, so a key renamed
        // here must be renamed there as well.
        request.put("page", page);
        request.put("size", size);
        request.put("type", type);
        request.put("hasAdm", hasAdm);
        request.put("hasGiftInfo", hasGiftInfo);
        request.put("hasEvent", hasEvent);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A failed result yields an empty bundle rather than an exception, so callers find no
        // result_list key.
        if (!result.checkResult()) {
            return bundle;
        }
        try {
            JSONObject jsData = new JSONObject(result.getData().toString());
            JSONArray adJson = jsData.optJSONArray("list");
            ArrayList<DownLoadItemDataWrapper> itemList = new ArrayList<>();
            ArrayList<Game> gameData = new ArrayList<>();
            // A missing list gives an empty item list; entries for which Game.parse returns null
            // are skipped, so the wrapper list can be shorter than the JSON array.
            if (adJson != null) {
                for (int i = 0; i < adJson.length(); i++) {
                    Game game = Game.parse(adJson.optJSONObject(i));
                    if (game == null) {
                        continue;
                    }
                    gameData.add(game);
                    itemList.add(DownLoadItemDataWrapper.wrapper(game));
                }
            }
            GameReserveUtil.fetchReserveStatusFromDownloads(itemList);

            // adpId falls back to 0 when the reply does not carry it.
            int adpId = jsData.optInt("adpId", 0);
            PageInfo pageInfo = PageInfo.parse(result.getPage());

            bundle.putParcelableArrayList("result_list", itemList);
            bundle.putParcelable("result_page", pageInfo);
            bundle.putInt("result_adp_id", adpId);

        } catch (JSONException e) {
            // A JSON error while parsing becomes a ResponseException carrying the parser's
            // message.
            throw new ResponseException("parse category rank game list data fail! error msg : " + e.getMessage());
        }
        return bundle;
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // 创建网络请求
        CachedRequest net = new CachedRequest(context, RequestHelper.buildDefaultUrl(context, request.getRequestPath()), request);
        net.setGzipEnabled(true);
        net.setEncryptEnabled(true);
        // 创建统一数据结构的请求体
        Body body = RequestHelper.buildNativeBody(context);
        // Without client params no request is sent.
        if (body == null) {
            throw new ResponseException("build client params fail!");
        }
        try {
            JSONObject data = new JSONObject();
            JSONObject response = new JSONObject();
            data.put("hasAdm", request.getBoolean("hasAdm"));
            data.put("hasGiftInfo", request.getBoolean("hasGiftInfo"));
            data.put("hasEvent", request.getBoolean("hasEvent"));
            data.put("type", request.getInt("type"));
            response.put("flag", 0);
            data.put("response", response);
            body.setData(data);
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
            StatLogger.logException(e);
        }

        net.setBody(body.toString());
        return parseResponse(request, net.execute().result);
    }
}
