/*
 * Fetches a share link from the server. loadData turns a ShareParams into a JSON body, initRequest
 * fixes the API path and turns off caching, and parseResult reads the link from the response. The
 * returned bundle carries the link under "url" when the call succeeds.
 */
package cn.brivovia.modules.share.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.share.ShareParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareUrlRequest extends BaseNetRequest {

    /**
     * Must be non-null by the time loadData runs, which reads its fields directly.
     */
    private ShareParams params;

    public ShareUrlRequest(ShareParams parmas) {
        this.params = parmas;
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws
            DataAccessException, NetworkTimeoutException, ResponseException {

        JSONObject body = new JSONObject();
        try {
            body.put("bizId", params.bizId);
            body.put("needRefCode", params.needRefCode);
            body.put("needSortUrl", params.needSortUrl);

            // ex and refSource are sent only when set, while the three scalar fields are always
            // sent.
            if (params.ex != null) {
                body.put("ex", params.ex);
            }

            if (params.refSource != null) {
                body.put("refSource", params.refSource);
            }
        } catch (JSONException e) {
            StatLogger.log(e.toString());
        }

        return sendRequestDefault(
                context,
                request,
                1,
                body
        );
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/client.basic.getShareUrl");
        // With both caches off, an earlier response is not reused from either cache.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // "url" is set only when checkResult passes and the data is a JSONObject. optString yields
        // an empty string if shareUrl is absent. In every other case the bundle is empty, so
        // callers must check for the key.
        if (result.checkResult() &&
                result.getData() != null && result.getData() instanceof JSONObject) {

            bundle.putString("url",
                    ((JSONObject) result.getData()).optString("shareUrl"));
        }

        return bundle;
    }
}
