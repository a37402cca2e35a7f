/*
 * Reports a client error message to the server's error-log endpoint. configureRequest only sets
 * the path and turns both caches off. execute puts the message into the body data, and parseResult
 * returns code and msg or throws DataAccessException when the state fails.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.LogTags;

import org.json.JSONObject;

/**
 * 上报客户端错误信息
 */
public final class LogErrorRequest extends BaseNetRequest {

    public final String msgKey = "msg";
    /**
     * The message is never put into the Request, so it exists only in the body that execute
     * builds.
     */
    final String message;

    public LogErrorRequest(String msg) {
        message = msg;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/client.log.error");
        // With both caches off, each report is sent rather than answered from a stored reply.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException,
            ResponseException {
        // Uses indexed base URL 2, unlike the versioned or plain base URLs of sibling requests.
        String url = RequestHelper.buildIndexedUrl(request.getRequestPath(), 2);

        CachedRequest ar = new CachedRequest(context, url, request);
        ar.setCompressEnabled(true);
        ar.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        if (body != null) {
            // Any exception in this block is only logged; the request still executes, without the
            // body being set here.
            try {
                // The outgoing body is printed before the message data is added, and only when the
                // print tag is enabled.
                if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                    Log.i(LogTags.printLogTag, body.toString());
                }
                JSONObject joData = new JSONObject();
                joData.put(msgKey, message);
                body.setData(joData);
                ar.setBody(body.toString());

            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return parseResponse(request, ar.execute().content);
    }

    @Override
    protected final Bundle parseResult(Result result)
            throws DataAccessException {
        // A failed state becomes a DataAccessException; on success only code and msg are returned.
        if (!result.checkResult()) {
            throw new DataAccessException(
                    result.getStateMsg(), result.getStateCode());
        }
        Bundle res = new Bundle();
        res.putLong("code", result.getStateCode());
        res.putString("msg", result.getStateMsg());
        return res;
    }

}
