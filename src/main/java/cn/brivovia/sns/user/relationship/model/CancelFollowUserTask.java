/*
 * Unfollows the target user, using the login-dependent base task. execute sends the target id
 * through commonExecute on server 5. parseResult runs the base parsing, throws
 * CustomRequestException on a failed status, and returns a FollowUserResult holding the follow
 * state the server reports after the cancel.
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
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.feed.feedlist.model.pojo.task.RelyLoginRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注
 */
public class CancelFollowUserTask extends RelyLoginRequestTask {

    private long mTargetUcid;

    public CancelFollowUserTask(long targetUcid) {
        mTargetUcid = targetUcid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.follow.cancel");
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
        // The base parsing runs before the status check, and its returned Bundle is discarded.
        super.parseResult(result);
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle b = new Bundle();
        JSONObject data = (JSONObject) result.getData();
        // Unlike the follow task, the UI result here carries the overall status message. A missing
        // followStatus reads as 0.
        FollowUserResult uiResult = new FollowUserResult(result.getStateCode(), result.getStateMsg(), data.optInt("followStatus"));
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        b.putParcelable("key_bundle_result", uiResult);
        return b;
    }
}
