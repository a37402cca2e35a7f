/*
 * Follows the target user for the logged-in account, using the login-dependent base task. execute
 * sends the target id and the ignoreBlacklist flag through commonExecute on server 5. parseResult
 * runs the base parsing first, throws on a failed status, and returns a FollowUserResult built
 * from the reply's followStatus and the message inside the data.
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
 * 添加关注
 */
public class AddFollowUserTask extends RelyLoginRequestTask {

    private static final String PARAM_IGNORE_BLACKLIST = "ignoreBlacklist";

    private long mTargetUcid;
    /**
     * Sent as a JSON boolean under "ignoreBlacklist", letting the server follow even when a
     * blacklist relation exists.
     */
    private boolean mIgnoreBlacklist;

    public AddFollowUserTask(long targetUcid, boolean ignoreBlacklist) {
        mTargetUcid = targetUcid;
        mIgnoreBlacklist = ignoreBlacklist;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.follow.add");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject data = new JSONObject();
        try {
            data.put("targetUcid", mTargetUcid);
            data.put(PARAM_IGNORE_BLACKLIST, mIgnoreBlacklist);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent.
            StatLogger.NgLog.warn(e);
        }

        return commonExecute(context, request, 5, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // The base parsing runs before this class's own status check, and its returned Bundle is
        // discarded.
        super.parseResult(result);
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle b = new Bundle();
        JSONObject data = (JSONObject) result.getData();
        // A missing followStatus reads as 0.
        int followStatus = data.optInt("followStatus");

        // The UI result carries the message from inside the data ("" when absent), while the
        // Bundle's "msg" key below carries the overall status message, so the two can differ.
        String msg = data.optString("msg");
        if (!result.checkResult()) {
            msg = result.getStateMsg();
        }
        FollowUserResult uiResult = new FollowUserResult(result.getStateCode(), msg, followStatus);
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        b.putParcelable("key_bundle_result", uiResult);
        return b;
    }
}
