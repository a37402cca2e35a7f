/*
 * Asks the server to parse video info for a page URL at a given resolution. execute posts both
 * values in an encrypted, compressed body with a retry count of 3. parseResult throws
 * DataAccessException on failure, or returns the code, the message and the returned info as a
 * string.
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

public final class VideoInfoParseTask extends BaseNetRequest {

    /**
     * Sent as "pageUrl" and "resolution"; org.json put drops a key whose value is null.
     */
    private String pageUrl, resolution;

    public VideoInfoParseTask(String pageUrl, String resolution) {
        this.pageUrl = pageUrl;
        this.resolution = resolution;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/article.video.parseInfo");
        request.setRetryTime(3);
    }

    @Override
    public final Bundle execute(Context cxt, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildDefaultUrl(cxt, request.getRequestPath());
        CachedRequest httpRequest = new CachedRequest(cxt, url, request);
        httpRequest.setCompressed(true);
        httpRequest.setEncrypted(true);

        Body body = RequestHelper.buildNativeBody(cxt);

        JSONObject jsonObject = new JSONObject();
        // Any exception while filling the data is logged, and the body is sent as built so far.
        try {
            jsonObject.put("pageUrl", this.pageUrl);
            jsonObject.put("resolution", this.resolution);
            body.setData(jsonObject);
        } catch (Exception e) {
            StatLogger.logTaggedException("VedioInfoParseRequestTask#execute", e);
        }
        httpRequest.setBody(body.toString());
        Result result = httpRequest.loadResult().result;
        return parseResponse(request, result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // A failed result never yields a bundle; the exception carries the server message and
        // code.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());

        }
        Bundle bundle = new Bundle();
        // Code is stored with putLong here, so readers must use getLong for "code" rather than
        // getInt.
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        Object obj = result.getData();
        if (obj != null) {
            // The info is returned as the raw text from toString, not as a JSON object.
            bundle.putString("info", obj.toString());
        }
        return bundle;
    }
}
