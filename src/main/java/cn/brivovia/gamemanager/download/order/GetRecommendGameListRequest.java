/*
 * Fetches a list of recommended games and filters it. prepareRequest stores the path, the cache
 * settings and the query values in the Request. execute reads those values back by the same key
 * names, posts them in the data and page parts of the client base body through an encrypted,
 * gzipped CachedRequest, and logs both the body and the reply. parseResult wraps each game,
 * attaches download records, drops some entries and adds reserve status. It also returns the tip,
 * scene and slot ids, state code and stat info.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRecommendGameListRequest extends BaseNetRequest {
    /**
     * These key names have to match the keys that prepareRequest uses with request.put, because
     * execute reads the values back through them.
     */
    private final String gameIdKey = "gameId";
    private final String offsetKey = "offset";
    private final String sizeKey = "size";
    private final String typeKey = "type";
    private final String keywordKey = "keyword";
    private final String gameListKey = "gameList";

    private String gameId;
    private int size;
    private int type;
    private String keyword;
    /**
     * This is always false in this class, so both caches stay off and no cache time is set.
     */
    private boolean cacheEnabled = false;

    public GetRecommendGameListRequest(String gameId, int type, String keyword, int size) {
        this.gameId = gameId;
        this.type = type;
        this.keyword = keyword;
        this.size = size;
    }

    @Override
    protected final Bundle parseResult(Result result) throws cn.brivovia.library.network.datadroid.exception.ResponseException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject object = new JSONObject(result.getData().toString());
                JSONArray array = object.optJSONArray("gameList");
                // Without a "gameList" array no "data" list is stored; with one, the list is
                // stored even if filtering empties it.
                if (array != null) {
                    ArrayList<DownLoadItemDataWrapper> mGames = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Game mGame = Game.parse(array.optJSONObject(i));
                        // Entries that Game.parse returns as null are skipped, so the wrapped list
                        // can be shorter than the array.
                        if (mGame != null) {
                            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(mGame);
                            mGames.add(wrapper);
                        }
                    }
                    // Records are attached to the full list first, and the filter below then runs
                    // on the same wrappers.
                    DownloadHelper.attachRecords(mGames);
                    // keep only games that are not installed, need no upgrade and have a non-zero game type
                    Iterator<DownLoadItemDataWrapper> iterator = mGames.iterator();
                    while (iterator.hasNext()) {
                        DownLoadItemDataWrapper wrapper = iterator.next();
                        if (wrapper.isInstalled()
                                || wrapper.needUpgrade()
                                || wrapper.getGameType() == 0) {
                            iterator.remove();
                        }
                    }
                    // Reserve status is looked up only for the games that are left after the
                    // filter.
                    GameReserveUtil.fetchReserveStatusFromDownloads(mGames);
                    bundle.putParcelableArrayList("data", mGames);
                }
                JSONObject recommendReason = object.optJSONObject("ex");
                if (recommendReason != null) {
                    bundle.putString("ex", recommendReason.optString("tip"));
                }
                // Both ids default to an empty string when the server omits them.
                bundle.putString("sceneId", object.optString("sceneId", ""));
                bundle.putString("slotId", object.optString("slotId", ""));
                // The int state code is stored as a long under "code".
                bundle.putLong("code", result.getStateCode());
                bundle.putParcelable("result_stat", StatInfo.wraperStatInfo(object));
            } catch (Exception e) {
                throw new cn.brivovia.library.network.datadroid.exception.ResponseException("Parse GetRecommendGameListTask Data Error : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/game.recommend.getGameList");
        request.setMemoryCacheEnabled(cacheEnabled);
        request.setDataCacheEnabled(cacheEnabled);
        request.put("gameId", gameId);
        request.put("type", type);
        request.put("keyword", keyword);
        request.put("size", size);
        if (cacheEnabled)
            request.setCacheTime(300);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException, cn.brivovia.library.network.datadroid.exception.ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build GetRecommendGameListTask body params fail!");
        }
        try {
            JSONObject dataJson = new JSONObject();
            // The values come from the Request, not from the fields, so they depend on
            // prepareRequest having stored them first.
            dataJson.put(gameIdKey, request.getString(gameIdKey));
            dataJson.put(typeKey, request.getInt(typeKey));
            dataJson.put(keywordKey, request.getString(keywordKey));
            body.setData(dataJson);
            JSONObject pageJson = new JSONObject();
            // The page always starts at offset 0 and only its size comes from the request, e.g.
            // size 10 asks for the first 10 games.
            pageJson.put(offsetKey, 0);
            pageJson.put(sizeKey, request.getInt(sizeKey));
            body.setPage(pageJson);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        cachedRequest.setPostData(body.toString());
        StatLogger.log(body.toString());
        cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse response = cachedRequest.execute();
        StatLogger.log(response.b);
        return parseResponse(request, response.b);
    }
}
