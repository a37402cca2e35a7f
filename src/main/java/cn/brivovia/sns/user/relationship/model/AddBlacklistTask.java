/*
 * Adds the target user to the current account's blacklist. setupRequest sets the blacklist-add
 * path with caching off, execute sends only the target id through commonExecute on server 5, and
 * parseResult wraps the returned blacklist state in a BlacklistResult. A failed status throws
 * CustomRequestException carrying the server's message and code.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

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
 * 加入黑名单
 */
public class AddBlacklistTask extends BrivoViaRequestTask {

    private long mTargetUcid;

    public AddBlacklistTask(long targetUcid) {
        mTargetUcid = targetUcid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.blacklist.add");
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
        // A missing blacklistStatus reads as 0, which equals BLACKLIST_STATE_DEFAULT.
        BlacklistResult uiResult = new BlacklistResult(result.getStateCode(), result.getStateMsg(), data.optInt("blacklistStatus"));
        // The code and msg keys repeat the values inside the BlacklistResult, so callers can read
        // them without unparcelling it.
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        b.putParcelable("key_bundle_result", uiResult);
        return b;
    }
}
