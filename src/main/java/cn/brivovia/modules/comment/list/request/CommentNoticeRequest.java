/*
 * Requests the comment notice list for a given type, sending the type as the only JSON parameter.
 * configureRequest sets the navigation list path and enables data and memory caching for 300.
 * parseResult keeps at most one notice, the first list element, parsed into a CommentNotice under
 * key_bundle_result. A failed result is thrown as a NetworkTimeoutException with the server's
 * message and code.
 */
package cn.brivovia.modules.comment.list.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.comment.list.pojo.CommentNotice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论通知
 */
public final class CommentNoticeRequest extends BaseNetRequest {
    /**
     * Sent as the request's type parameter and compared again when the response is parsed.
     */
    private int type;

    public CommentNoticeRequest(int type) {
        this.type = type;
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            JSONObject data = (JSONObject) result.getData();
            JSONArray array = data.optJSONArray("list");
            // Only type 1001 yields a notice; for any other type, or for a missing or empty list,
            // the returned Bundle is empty but not null.
            if (array != null && array.length() > 0 && type == 1001) {
                JSONObject notice = array.optJSONObject(0);
                // Later elements are ignored; if the first element is not a JSON object,
                // optJSONObject gives null and that null is passed to CommentNotice.parse.
                bundle.putParcelable("key_bundle_result", CommentNotice.parse(notice));
            }
            return bundle;
        } else {
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/layout.navigation.getList");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
    }


    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException,
            ResponseException {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever params
            // holds.
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 1, params);
    }
}
