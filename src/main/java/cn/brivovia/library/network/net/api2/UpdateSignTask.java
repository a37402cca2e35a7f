/*
 * Updates the user's signature. configureRequest stores the new text in the request, and execute
 * reads it back from there into an encrypted, compressed body and sends it. parseResult turns a
 * failed result into a DataAccessException, or returns the code, the message and the server's sign
 * value.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

/**
 * 更新用户签名请求
 */
public final class UpdateSignTask extends BaseNetRequest {

    private String sign;

    public UpdateSignTask(String sign) {
        this.sign = sign;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateSign");
        request.setMemoryCacheEnabled(false);
        // Retry count is 3; unlike the photo-list task, data caching is not turned off here.
        request.setRetryTime(3);
        // execute reads the sign from the request, not from the field, so the value stored on the
        // request is what gets sent.
        request.put("sign", sign);
    }

    @Override
    public final Bundle execute(Context cxt, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildDefaultUrl(cxt, request.getRequestPath());
        CachedRequest httpRequest = new CachedRequest(cxt, url, request);
        httpRequest.setCompressed(true);
        httpRequest.setEncrypted(true);

        String sign = request.getString("sign");
        Body body = RequestHelper.buildNativeBody(cxt);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sign", sign);
            // If no base body can be built, no body is attached and the request is still sent.
            if (body != null) {
                body.setData(jsonObject);
                httpRequest.setBody(body.toString());
            }
        } catch (Exception e) {
            StatLogger.logTaggedException("UserInfoEditSignRequestTask#execute", e);
        }
        Result result = httpRequest.loadResult().result;
        return parseResponse(request, result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // Failure is reported by exception, carrying the server's message and code, so callers
        // never get a bundle for a failed update.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());

        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        Object obj = result.getData();
        if (obj != null) {
            // The sign is whatever toString of the returned data gives; with no data the "sign"
            // key is absent.
            bundle.putString("sign", obj.toString());
        }
        return bundle;
    }

}
