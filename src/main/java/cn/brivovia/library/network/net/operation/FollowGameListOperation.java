/*
 * Fetches the current account's followed games. execute posts a gzip- and encryption-enabled
 * request, carrying only the shared native body, to the request's path and hands the reply to
 * parseResponse. parseResult turns each entry of the data's "list" array into an InterestedGame
 * stamped with the signed-in account id and returns them under the "list" key.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FollowGameListOperation extends RequestOperation {

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url,
                request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);
        Body body = RequestHelper.buildNativeBody(context);
        // No per-call data is added, so the body is sent exactly as buildNativeBody produced it.
        cachedRequest.setPostText(body.toString());
        NetResponse netResponse = cachedRequest.execute();
        StatLogger.debug("%s " + "GetFollowGameListOperation get result %s",
                "follow", netResponse.body);
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A failed result check throws before the try, so this exception reaches the caller,
        // unlike the failures inside the try.
        if (!result.checkResult()) {
            throw new DataException();
        }

        try {
            JSONObject resultJson = (JSONObject) result.getData();

            if (resultJson != null) {
                JSONArray array = resultJson.optJSONArray("list");

                if (array != null && array.length() > 0) {
                    // The account id is read once per parse, so every game in one response carries
                    // the same id.
                    int ucId = AccountManagerProvider.getInstance().getUcId();
                    ArrayList<InterestedGame> list = new ArrayList<>();
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject topicObj = array.getJSONObject(i);
                        InterestedGame interestedGame = InterestedGame.parse(topicObj);
                        interestedGame.ucId = ucId;
                        list.add(interestedGame);
                    }
                    bundle.putParcelableArrayList("list", list);
                } else {
                    // An absent or empty list throws inside the try, so the catch below logs it
                    // and an empty bundle is returned instead.
                    throw new DataException();
                }
            }
        } catch (Exception e) {
            // This also absorbs a data value that is not a JSONObject and any malformed entry; a
            // failure partway through leaves the bundle without "list".
            StatLogger.warn(e);
        }
        return bundle;
    }
}
