/*
 * Sends a request to remove one user, identified by a ucid, from the blacklist, and converts the
 * reply into a Bundle. The ucid is fixed at construction. configureRequest sets the cancel path
 * with data and memory caching off, and execute posts the parameters through the inherited
 * sendRequestDefault with the fixed value 5. parseResult builds the same Bundle layout as the add
 * and status tasks, so callers can read all three alike.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将用户从黑名单中移除
 *
 */
public final class BlacklistCancelTask extends BaseNetRequest {

    /**
     * The only value sent, under the key "targetUcid".
     */
    private long targetUcid;

    public BlacklistCancelTask(long targetUcid) {
        this.targetUcid = targetUcid;
    }

    @Override
    protected final void configureRequest(Request data) {
        data.setRequestPath("/api/relation.blacklist.cancel");
        data.setDataCacheEnabled(false);
        data.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request data) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject param = new JSONObject();
        // A failed put is logged and not rethrown, so the request is still sent.
        try {
            param.put("targetUcid", targetUcid);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, data, 5, param);
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        // The data object is cast without a type check. A missing "blacklistStatus" gives 0 in the
        // BlacklistResult.
        if (result.checkResult()) {
            Bundle resultBundle = new Bundle();
            JSONObject jsonObject = (JSONObject) result.getData();

            BlacklistResult blacklistResult
                    = new BlacklistResult(result.getStateCode(), result.getStateMsg(), jsonObject.optInt("blacklistStatus"));
            resultBundle.putLong("code", result.getStateCode());
            resultBundle.putString("msg", result.getStateMsg());
            resultBundle.putParcelable("key_bundle_result", blacklistResult);
            return resultBundle;
        } else {
            // Any result that fails checkResult() surfaces as NetworkTimeoutException with the
            // server's state message and code.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
    }
}
