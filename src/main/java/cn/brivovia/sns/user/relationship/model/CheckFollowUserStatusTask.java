/*
 * Queries whether the current account follows the target user. setupRequest sets the follow-status
 * path with caching off, execute sends the target id through commonExecute on server 5, and
 * parseResult returns the state in a FollowUserResult. Unlike the follow and unfollow tasks, it
 * extends the plain request task and does not run any base parsing before its own status check.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查关注状态
 */
public class CheckFollowUserStatusTask extends BrivoViaRequestTask {

    private long mTargetUcid;

    public CheckFollowUserStatusTask(long targetUcid) {
        mTargetUcid = targetUcid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.follow.status");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject data = new JSONObject();
        try {
            data.put("targetUcid", mTargetUcid);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent.
            StatLogger.NgLog.warn(e);
        }

        return commonExecute(context, request, 5, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle b = new Bundle();
        JSONObject data = (JSONObject) result.getData();
        // A missing followStatus reads as 0. The result carries the overall status code and
        // message.
        FollowUserResult uiResult = new FollowUserResult(result.getStateCode(), result.getStateMsg(), data.optInt("followStatus"));
        // The code and msg keys repeat the values in the result object, so callers can read them
        // without unparcelling it.
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        b.putParcelable("key_bundle_result", uiResult);
        return b;
    }
}
