/*
 * Fetches changes to the signed-in account's followed games since the last stored sync time and
 * splits them into followed and unfollowed lists. execute records the account id in the ucId field
 * and sends that account's last sync timestamp. parseResult reads the same field and drops the
 * response if the signed-in account has changed since. Because the field links the two methods,
 * parseResult depends on execute having run first on the same instance.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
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
import org.json.JSONException;
import org.json.JSONObject;

public final class IncreaseFollowGameOperation extends RequestOperation {

    /**
     * Zero means no account. execute sets it and parseResult checks it.
     */
    int ucId = 0;

    @Override
    public Bundle execute(Context context, Request request)
            throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url,
                request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        JSONObject bodyData = new JSONObject();

        Body body = RequestHelper.buildNativeBody(context);

        try {
            ucId = AccountManagerProvider.getInstance().getUcId();
            // With no signed-in account, this DataException is not caught by the JSONException
            // handler, so it leaves execute before any request is sent.
            if (ucId == 0) {
                throw new DataException();
            }
            // The storage key is per account: id 123 gives "123last_sync_follow_time", which reads
            // as -1 when nothing has been stored.
            String prefix = ucId + "";
            long preTimeStamp = AppVersionStep
                    .getInstance()
                    .getStorage()
                    .getLong(prefix + "last_sync_follow_time",
                            (long) -1);
            bodyData.put("lastTime", preTimeStamp);
            body.setData(bodyData);
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        // After a JSONException, the body is posted without the lastTime data.
        cachedRequest.setPostText(body.toString());

        NetResponse netResponse = cachedRequest.execute();
        StatLogger.debug("%s " + "GetIncreaseFollowGameOperation get result %s",
                "follow", netResponse.body);

        return parseResponse(request, netResponse.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new DataException();
        }

        try {

            int currentUid = AccountManagerProvider.getInstance().getUcId();

            // Guards against an account switch between sending and parsing; the exception is
            // caught below, so the caller gets an empty bundle.
            if (ucId == 0 || currentUid != ucId) {
                throw new DataException();
            }

            JSONObject dataJson = (JSONObject) result.getData();
            if (dataJson != null) {
                JSONArray list = dataJson.optJSONArray("list");
                // 判断分页时候有数据
                if (list != null && list.length() > 0) {
                    JSONObject visitJson;
                    ArrayList<InterestedGame> followList = new ArrayList<>();
                    ArrayList<InterestedGame> unFollowList = new ArrayList<>();
                    for (int i = 0, size = list.length(); i < size; i++) {
                        visitJson = list.getJSONObject(i);
                        InterestedGame interestedGame = InterestedGame.parse(visitJson);
                        interestedGame.ucId = currentUid;
                        // Each entry's isFollow flag decides its list, and both lists are put into
                        // the bundle even when one of them is empty.
                        if (interestedGame.isFollow) {
                            followList.add(interestedGame);
                        } else {
                            unFollowList.add(interestedGame);
                        }
                    }
                    bundle.putParcelableArrayList("follow_list", followList);
                    bundle.putParcelableArrayList("unFollow_list", unFollowList);
                } else {
                    // A missing or empty list counts as failure, but because it is thrown inside
                    // the try it is only logged.
                    throw new DataException();
                }
            }

        } catch (Exception e) {
            StatLogger.warn(e);
        }
        return bundle;
    }
}
