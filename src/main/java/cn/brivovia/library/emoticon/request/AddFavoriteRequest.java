/*
 * Adds one emoticon to the user's favorites on the server and returns the reply as a Bundle. The
 * constructor takes every emoticon field the server needs. configureRequest sets the favorite-add
 * path and turns off both caches, and execute packs the fields into a JSON body and hands it to
 * sendRequestDefault. parseResult turns a good reply into a Bundle with the state code, the
 * message and the EmoticonInfo parsed from the reply data under "key_bundle_result". A reply that
 * fails checkResult is thrown as a NetworkTimeoutException carrying the server's message and code.
 */
package cn.brivovia.library.emoticon.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddFavoriteRequest extends BaseNetRequest {

    private String pkgId;
    private int type;
    private String code;
    private String word;
    private String url;
    private String thumb;
    private String originalUrl;
    private String format;
    private int width;
    private int height;

    public AddFavoriteRequest(String pkgId, int type, String code, String word, String url, String thumb, String originalUrl, String format, int width, int height) {
        this.pkgId = pkgId;
        this.type = type;
        this.code = code;
        this.word = word;
        this.url = url;
        this.thumb = thumb;
        this.originalUrl = originalUrl;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/emoticon.favorite.add");
        // Memory and data caching are both off, so the reply to this state-changing call is not
        // kept for reuse.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jSONObject = new JSONObject();
        // org.json drops a key whose value is null, so any null string field is left out of the
        // body rather than sent as null.
        try {
            jSONObject.put("pkgId", this.pkgId);
            jSONObject.put("type", this.type);
            jSONObject.put("code", this.code);
            jSONObject.put("word", this.word);
            jSONObject.put("url", this.url);
            jSONObject.put("thumb", this.thumb);
            jSONObject.put("originalUrl", this.originalUrl);
            jSONObject.put("format", this.format);
            jSONObject.put("width", this.width);
            jSONObject.put("height", this.height);
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever fields were
            // added before the failure.
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 3, jSONObject);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle;
        if (result.checkResult()) {
            // The reply data is cast to JSONObject, so the server must answer with an object
            // describing the stored favorite.
            EmoticonInfo parseJson = EmoticonInfo.parseJson((JSONObject) result.getData());
            bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            bundle.putParcelable("key_bundle_result", parseJson);
        } else {
            // A server-side rejection is reported as a NetworkTimeoutException, so callers handle
            // a refused add the same way as a timeout.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
