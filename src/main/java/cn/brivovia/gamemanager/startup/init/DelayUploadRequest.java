/*
 * Network operation for an upload request carrying build, imsi and initState values. It builds an
 * encrypted, compressed cached request to the alternate URL for the request path. The body holds
 * client extras plus a data object with initState. parseResult keeps only delayUploadTime, the key
 * that ClientInfoUploader.saveNextRequestTime reads, and throws when the result check fails.
 */
package cn.brivovia.gamemanager.startup.init;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtils;

import org.json.JSONObject;

public final class DelayUploadRequest extends RequestOperation {
    @Override
    public final Bundle sendRequest(Context context, Request request) throws DataAccessException, ResponseException {
        String altUrl = RequestHelper.buildAltUrl(request.getRequestPath());
        StatLogger.debug(altUrl);
        CachedRequest cachedRequest = new CachedRequest(context, altUrl, request);
        cachedRequest.setEncrypt(true);
        cachedRequest.setCompress(true);
        Body buildNativeBody = RequestHelper.buildNativeBody(context);
        try {
            // Missing or empty values are sent as empty strings, so both keys are set even without
            // a value.
            if (TextUtils.isEmpty(request.getString("build"))) {
                buildNativeBody.setClientExtra("build", "");
            } else {
                buildNativeBody.setClientExtra("build", request.getString("build"));
            }
            if (TextUtils.isEmpty(request.getString("imsi"))) {
                buildNativeBody.setClientExtra("imsi", "");
            } else {
                buildNativeBody.setClientExtra("imsi", request.getString("imsi"));
            }
            // The version code comes from the installed package, not from the request.
            buildNativeBody.setClientExtra("versionCode", String.valueOf(AppUtils.getVersionCode(context)));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("initState", request.getInt("initState"));
            buildNativeBody.setData(jSONObject);
        } catch (Exception e2) {
            // Any failure while filling the body is only logged; the request is still sent with
            // whatever was set before the failure.
            StatLogger.printException(e2);
        }
        StatLogger.debug(buildNativeBody.toString());
        cachedRequest.setBody(buildNativeBody.toString());
        // Blocking load. The body text is then passed to RequestOperation's handleResponse, whose
        // Bundle is returned.
        NetResponseHolder.NetResponse loadResult = cachedRequest.loadResult();
        StatLogger.debug(loadResult.body);
        return handleResponse(request, loadResult.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        long j;
        Bundle bundle = new Bundle();
        // A failing result check throws ResponseException instead of returning a Bundle.
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            if (jSONObject != null) {
                // Gives 0 when the data or the key is missing, and the uploader treats 0 as no
                // server delay and picks its own.
                j = jSONObject.optLong("delayUploadTime", 0);
            } else {
                j = 0;
            }
            bundle.putLong("delayUploadTime", j);
            return bundle;
        }
        throw new ResponseException();
    }
}
