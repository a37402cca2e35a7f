/*
 * Sends an unfollow request for one user and returns the outcome as a FollowUserResult inside a
 * Bundle. The ucid is set at construction, configureRequest points at the cancel path with caching
 * disabled, and execute posts the single parameter through sendRequestDefault. Because it extends
 * FeedListRequest, parseResult calls the parent's parseResult before building its own Bundle.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.feed.feedlist.model.pojo.request.FeedListRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注
 *
 */
public final class FollowCancelTask extends FeedListRequest {

    /**
     * The user to unfollow, sent as "targetUcid".
     */
    private long targetUcid;

    public FollowCancelTask(long targetUcid) {
        this.targetUcid = targetUcid;
    }

    @Override
    protected final void configureRequest(Request data) {
        data.setRequestPath("/api/relation.follow.cancel");
        data.setDataCacheEnabled(false);
        data.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request data) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject param = new JSONObject();
        try {
            // A failed put is only logged, and the request is still sent.
            param.put("targetUcid", targetUcid);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, data, 5, param);
    }

    @Override
    public final Bundle parseResult(Result result) throws NetworkTimeoutException {
        // The parent's returned Bundle is dropped, and only the Bundle built below is returned.
        super.parseResult(result);

        if (result.checkResult()) {
            Bundle resultBundle = new Bundle();
            JSONObject jsonObject = (JSONObject) result.getData();

            // followStatus defaults to 0 when absent. The result carries the state code and
            // message, the same values as the Bundle's "code" and "msg".
            FollowUserResult followUserResult = new FollowUserResult(result.getStateCode(),
                    result.getStateMsg(), jsonObject.optInt("followStatus"));
            resultBundle.putLong("code", result.getStateCode());
            resultBundle.putString("msg", result.getStateMsg());
            resultBundle.putParcelable("key_bundle_result", followUserResult);
            return resultBundle;
        } else {
            // A failed check is turned into NetworkTimeoutException with the state message and
            // code.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
    }
}
