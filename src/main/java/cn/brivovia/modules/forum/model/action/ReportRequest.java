/*
 * Sends a report against a thread with a reason code. loadData puts tid, a type and the reason
 * into a JSON body. parseResult turns a failed server result into an exception and otherwise
 * returns an empty Bundle, so success carries no data.
 */
package cn.brivovia.modules.forum.model.action;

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

public final class ReportRequest extends BaseNetRequest {
    private final int tid;
    private final int type;
    private final int reason;

    public ReportRequest(int tid, int reason) {
        this.tid = tid;
        // The type is fixed at 1 for every report made through this constructor.
        this.type = 1;
        this.reason = reason;
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        if (!result.checkResult()) {
            // A server rejection is raised as a NetworkTimeoutException carrying the server's
            // state message and code, so callers see it through the same exception type as a
            // timeout.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        return new Bundle();
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.common.report");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject param = new JSONObject();
        try {
            param.put("tid", this.tid);
            param.put("type", this.type);
            param.put("reason", this.reason);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent.
            StatLogger.warn(e.toString());
        }
        return sendRequestDefault(context, request, 1, param);
    }
}
