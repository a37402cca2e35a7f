/*
 * Requests the Status list of the user's bought items, either for one game or without a game
 * filter. The constructors fix a game id, with -1 meaning none. prepareRequest sets the path,
 * disables caching and adds the version and a nanoTime cache key. execute posts the client base
 * body through an encrypted, gzipped CachedRequest and passes the reply to parseResponse.
 * parseResult marks success or failure with its own state and stores the statuses that
 * PayFirstHelper parses.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAllBoughtUserInfoRequest extends BaseNetRequest {

    /**
     * Only values above zero are sent, so -1 and 0 both ask without a game filter.
     */
    private int gameId = -1;

    public GetAllBoughtUserInfoRequest(int gameId) {
        this.gameId = gameId;
    }

    public GetAllBoughtUserInfoRequest() {
        this(-1);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            // The values 200 and 404 are set here on the Bundle, not taken from the server; the
            // server's own code is stored only on failure.
            bundle.putInt("game_biz_state", 200);
            try {
                ArrayList<Status> statuses = PayFirstHelper.parseStatuses(new JSONObject(result.getData().toString()));
                // The list key is written only for a non-empty result. For example, a success with
                // no statuses leaves just game_biz_state 200.
                if (statuses != null && statuses.size() > 0) {
                    bundle.putParcelableArrayList("game_InfoList", statuses);
                }
            } catch (JSONException e) {

            }
        } else {
            bundle.putInt("game_biz_state", 404);
            bundle.putInt("state", result.getStateCode());
            bundle.putString("msgs", result.getStateMsg());
        }
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.order.getAllBoughtUserInfo");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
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
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build client params fail!");
        }
        try {
            JSONObject object = new JSONObject();
            // new GetAllBoughtUserInfoRequest() gives gameId -1, so "data" goes out as an empty
            // object.
            if (gameId > 0) {
                object.put("gameId", gameId);
            }
            body.put("data", object);
        } catch (JSONException e) {
            // A JSON error is only logged, and the body is still posted.
            StatLogger.logException(e);
        }
        StatLogger.logDebug("post data >> " + body.toString());
        cachedRequest.setPostData(body.toString());
        return parseResponse(request, cachedRequest.execute().b);
    }

}
