/*
 * Loads the list of bought games and joins each game with its payment status. prepareRequest sets
 * the path, disables caching and adds the version and a nanoTime cache key. execute posts the
 * client base body through an encrypted, gzipped CachedRequest and passes the reply to
 * parseResponse. parseResult parses each entry of "list" into a Game, then parses the statuses
 * from the same data object with PayFirstHelper and applies them to every game before storing the
 * list.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetBoughtGameListRequest extends BaseNetRequest {
    private int gameId = -1;

    /**
     * The argument is not read: gameId is set to -1 whatever is passed, and the public constructor
     * passes -1 as well.
     */
    private GetBoughtGameListRequest(int i) {
        this.gameId = -1;
    }

    public GetBoughtGameListRequest() {
        this(-1);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject object = new JSONObject(result.getData().toString());
                JSONArray array = object.optJSONArray("list");
                // A missing or empty "list" leaves a successful Bundle empty, with neither the
                // game list nor a state.
                if (array != null && array.length() > 0) {
                    ArrayList<Game> games = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        games.add(Game.parse(array.optJSONObject(i)));
                    }
                    // The statuses come from the whole data object, not from the list entries, and
                    // the one status list is applied to each game in turn.
                    ArrayList<Status> statuses = PayFirstHelper.parseStatuses(object);
                    Iterator<Game> iterator = games.iterator();
                    while(iterator.hasNext()) {
                        PayFirstHelper.applyPaymentStatuses(iterator.next(), statuses);
                    }
                    bundle.putParcelableArrayList("paid_game_list", games);
                }
            } catch (JSONException e1) {

            }
        } else {
            // Only failures carry the server state and message.
            bundle.putInt("state", result.getStateCode());
            bundle.putString("msgs", result.getStateMsg());
        }
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.order.getBoughtGameList");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        // A fresh nanoTime key on each call keeps any two requests from sharing a cache entry.
        request.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.exception.DataAccessException,
            cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException, cn.brivovia.library.network.datadroid.exception.ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // No network call is made when the base body cannot be built; the request fails with a
        // ResponseException instead.
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build client params fail!");
        }
        try {
            JSONObject object = new JSONObject();
            // With gameId always -1 here, this branch is not taken and "data" is sent as an empty
            // object.
            if (gameId > 0) {
                object.put("gameId", gameId);
            }
            body.put("data", object);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        StatLogger.logDebug("post data >> " + body.toString());
        cachedRequest.setPostData(body.toString());
        return parseResponse(request, cachedRequest.execute().b);
    }
}
