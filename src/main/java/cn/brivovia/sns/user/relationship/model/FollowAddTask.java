/*
 * Sends a follow request for one user and converts the reply into a Bundle holding a
 * FollowUserResult. It extends FeedListRequest, so parseResult first runs the parent's parseResult
 * and then builds its own Bundle. The parameters carry the target ucid and the ignoreBlacklist
 * flag, and caching is off for this request.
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
 * 关注用户
 *
 */
public final class FollowAddTask extends FeedListRequest {

    private long targetUcid;
    /**
     * Sent as "ignoreBlacklist". The constructor always replaces the false default.
     */
    private boolean ignoreBlacklist = false;

    public FollowAddTask(long targetUcid, boolean ignoreBlacklist) {
        this.targetUcid = targetUcid;
        this.ignoreBlacklist = ignoreBlacklist;
    }

    @Override
    protected final void configureRequest(Request data) {
        data.setRequestPath("/api/relation.follow.add");
        data.setDataCacheEnabled(false);
        data.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request data) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject param = new JSONObject();
        try {
            param.put("targetUcid", targetUcid);
            param.put("ignoreBlacklist", ignoreBlacklist);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        // The fixed value 5 and the JSON parameters go to the inherited sendRequestDefault, and
        // its Bundle is returned as is.
        return sendRequestDefault(context, data, 5, param);
    }

    @Override
    public final Bundle parseResult(Result result) throws NetworkTimeoutException {
        // The Bundle the parent returns is not kept, and this method goes on to build its own.
        super.parseResult(result);

        if (result.checkResult()) {
            Bundle resultBundle = new Bundle();
            JSONObject jsonObject = (JSONObject) result.getData();
            // followStatus becomes 0 and msg an empty string when the data object omits them.
            int followStatus = jsonObject.optInt("followStatus");
            String msg = jsonObject.optString("msg");
            // In this branch checkResult() is true, so the FollowUserResult gets the msg from the
            // data object.
            msg = result.checkResult() ? msg : result.getStateMsg();

            FollowUserResult followUserResult =
                    new FollowUserResult(result.getStateCode(), msg, followStatus);
            resultBundle.putLong("code", result.getStateCode());
            // The Bundle's "msg" is the state message, which can differ from the msg stored inside
            // the FollowUserResult.
            resultBundle.putString("msg", result.getStateMsg());
            resultBundle.putParcelable("key_bundle_result", followUserResult);
            return resultBundle;
        } else {
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
    }
}
