/*
 * Sends a thumb-up or its cancellation to the thumpUp endpoint with ucid, type, cancel and
 * whichever of tid, pid and cid are set. initRequest turns both caches off and sets forced
 * requests on. execute sends the JSON through the inherited sendRequestDefault, and parseResult
 * returns the server's result code as an int.
 */
package cn.brivovia.modules.forum.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThumbUpRequest extends BaseNetRequest {

    private long userId;
    private int type;
    /**
     * Passed through unchanged as the cancel field, not converted like FavForumRequest's boolean.
     */
    private int cancel;
    private int tid;
    private int pid;
    private int cid;

    /**
     * tid、pid、cid 仅在大于 0 时提交
     */
    public ThumbUpRequest(long userId, int type, int cancel, int tid, int pid, int cid) {
        this.userId = userId;
        this.type = type;
        this.cancel = cancel;
        this.tid = tid;
        this.pid = pid;
        this.cid = cid;
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.client.thumpUp");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setForceRequestEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException {
        JSONObject jsonObject = new JSONObject();
        try {
            // The long userId is sent under the ucid key.
            jsonObject.put("ucid", userId);
            jsonObject.put("type", type);
            jsonObject.put("cancel", cancel);
            if (tid > 0) {
                jsonObject.put("tid", tid);
            }
            if (pid > 0) {
                jsonObject.put("pid", pid);
            }
            if (cid > 0) {
                jsonObject.put("cid", cid);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added before it.
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 1, jsonObject);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                // A missing result field reads as 0; unparsable data is only logged and leaves the
                // bundle without a result key, while a failed check throws DataException.
                bundle.putInt("result", new JSONObject(result.getData().toString()).optInt("result", 0));
            } catch (Exception e) {
                StatLogger.debug(e);
            }
        } else {
            throw new DataException();
        }
        return bundle;
    }
}
