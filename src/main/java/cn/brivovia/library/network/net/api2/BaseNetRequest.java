/*
 * Posts a JSON body built by RequestHelper.buildNativeBody through a CachedRequest and turns the
 * reply text into a Bundle for a concrete operation. Each send method builds a URL, sets the
 * CachedRequest cache flags, attaches data and, where given, paging, logs the body and the reply,
 * then ends in parseResponse. parseResponse broadcasts the raw reply with its Request, records a
 * failed state on the Request and hands the Result to the subclass's parseResult in every case.
 * The requestWith* methods pass startRequest an adapter that maps finished and error events onto
 * one of the three callback interfaces.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.cache.DataCache;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base operation that posts a {@link Body} and parses the reply into a {@link Result}.
 */
public abstract class BaseNetRequest extends RequestOperation {

    /**
     * Builds the Result first, then sends the "base_msg_intercept_request" notification with the
     * reply text under "response" and the Request under "request", so listeners see failed replies
     * as well as good ones.
     */
    public Bundle parseResponse(Request request, String rawResponse)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        Result resultTmp = new Result(rawResponse);

        Bundle args = new Bundle();
        args.putString("response", rawResponse);
        args.putParcelable("request", request);
        GenericFramework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", args);

        // Both branches end in parseResult, so a failed Result is not rejected here. The failure
        // branch only copies the state code and message onto the Request, so a subclass that must
        // stop on failure has to check the Result itself, as resultToBundle does.
        if (resultTmp.checkResult()) {
            return parseResult(resultTmp);
        } else {
            // An exception while recording the error is logged, and parsing goes on.
            try {
                request.setErrorCode(resultTmp.getStateCode());
                request.setErrorMessage(resultTmp.getStateMsg());
            } catch (Exception e) {
                StatLogger.log(e);
            }
        }
        return parseResult(resultTmp);
    }

    /**
     * apiHost is passed to buildVersionedIndexedUrl together with the host index, and the two
     * cache flags go straight onto the CachedRequest.
     */
    public final Bundle sendRequest(Context context, Request request, int host, int apiHost,
                                                JSONObject data, boolean memoryCacheEnabled, boolean dataCacheEnabled)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildVersionedIndexedUrl(host, request.getRequestPath(), apiHost);

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setMemoryCacheEnabled(memoryCacheEnabled);
        cachedRequest.setDataCacheEnabled(dataCacheEnabled);

        Body body = RequestHelper.buildNativeBody(context);
        // With null data the body stays as buildNativeBody made it; an exception from setData is
        // logged and the request is still sent.
        if (data != null) try {
            body.setData(data);
        } catch (Exception e) {
            StatLogger.log(e);
        }

        StatLogger.log(body.toString());
        cachedRequest.setBody(body.toString());
        NetResponse response = cachedRequest.execute();
        StatLogger.log(response.body);

        return parseResponse(request, response.body);
    }

    /**
     * Same flow as sendRequest, with setPage adding pnIndex and pnSize to the body right after the
     * data.
     */
    public final Bundle sendPagedRequest(Context context, Request request, int host, int apiHost,
                                                     JSONObject data, boolean memoryCacheEnabled, boolean dataCacheEnabled,
                                                     int pnIndex, int pnSize)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildVersionedIndexedUrl(host, request.getRequestPath(), 0);

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setMemoryCacheEnabled(true);
        cachedRequest.setDataCacheEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        if (data != null) try {
            body.setData(data);
            body.setPage(pnIndex, pnSize, "");
        } catch (Exception e) {
            StatLogger.log(e);
        }

        StatLogger.log(body.toString());
        cachedRequest.setBody(body.toString());
        NetResponse response = cachedRequest.execute();
        StatLogger.log(response.body);

        return parseResponse(request, response.body);
    }

    public Bundle sendRequestWithFlags(Context context, Request request, int host,
                                                           JSONObject data, boolean memoryCacheEnabled, boolean dataCacheEnabled)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequest(context, request, host, 0, data, true, true);
    }

    /**
     * Both cache flags are true on this path. It goes through sendRequestWithFlags, which is not
     * final, so a subclass override of that method also changes this call.
     */
    public final Bundle sendRequestDefault(Context context, Request request, int host, JSONObject data)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestWithFlags(context, request, host, data, true, true);
    }

    public final Bundle sendRequestWithPaging(Context context, Request request, int host, JSONObject data,
                                                                  int pnIndex, int pnSize)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendPagedRequest(context, request, 1, 0, data, true, true, pnIndex, pnSize);
    }

    /**
     * Wraps sendRequestWithPageInfo with both cache flags set to true.
     */
    public final Bundle sendRequestWithPage(Context context, Request request, int host, JSONObject data,
                                                                RequestPage pageInfo)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestWithPageInfo(context, request, host, data, pageInfo, true, true);
    }

    /**
     * Unlike the other send paths, the URL comes from buildVersionedUrl with no index flag, and
     * paging comes from the RequestPage's own JSON form rather than from separate index and size
     * values.
     */
    private Bundle sendRequestWithPageInfo(Context context, Request request, int host, JSONObject data,
                                                            RequestPage requestPage, boolean memoryCacheEnabled, boolean dataCacheEnabled)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(host, request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setMemoryCacheEnabled(true);
        cachedRequest.setDataCacheEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        if (data != null) try {
            body.setData(data);
        } catch (Exception e) {
            StatLogger.log(e);
        }
        // A null requestPage leaves paging out of the body.
        if (requestPage != null) try {
            body.setPage(requestPage.toJSONObject());
        } catch (Exception jsonexception) {
        }

        // The body is serialized once, so the logged text and the sent text are the same string.
        String content = body.toString();
        StatLogger.log(content);
        cachedRequest.setBody(content);
        NetResponse response = cachedRequest.execute();
        StatLogger.log(response.body);
        return parseResponse(request, response.body);
    }

    /**
     * Changes the Request held by the operation and returns this, so the call can be chained.
     */
    public final BaseNetRequest setForceRequest(boolean force) {
        getRequest().setForceRequestEnabled(force);
        return this;
    }

    /**
     * Parse the network result.
     *
     * @param result result
     * @return data
     * @throws DataAccessException data access error
     * @throws ResponseException   result error
     */
    abstract protected Bundle parseResult(Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException;

    /**
     * Helper for parseResult. A passing Result yields a Bundle holding only its state code under
     * "code"; a failing one throws DataAccessException carrying the state message and code, so the
     * failure reaches the caller as an exception rather than as a bundle.
     */
    public static Bundle resultToBundle(Result result) throws DataAccessException {
        Bundle data = new Bundle();
        if (result.checkResult()) {
            data.putLong("code", result.getStateCode());
        } else {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        return data;
    }

    /**
     * Each call makes a Handler on the main Looper and posts a CacheUpdateTask, so the cache merge
     * runs later on the main thread, not in the calling thread.
     */
    public final void postToMainLooper(DataCache.Cacheable action) {
        new Handler(Looper.getMainLooper()).post(new CacheUpdateTask(this, action));
    }

    /**
     * Returns false for any request and bundle, so no retry is asked for.
     */
    @Override
    public boolean shouldRetry(Request request, Bundle bundle) {
        return false;
    }

    /**
     * ResultCallbackAdapter treats a finished bundle with code 2000000 as success and passes the
     * Parcelable under "key_bundle_result" to onSuccess.
     */
    public final void requestWithResultCallback(ResultCallback callback) {
        startRequest(new ResultCallbackAdapter(this, callback));
    }

    /**
     * Same as above, but the success value is the Parcelable list under "key_bundle_result".
     */
    public final void requestWithListCallback(ListCallback callback) {
        startRequest(new ListCallbackAdapter(this, callback));
    }

    /**
     * Here onSuccess receives the whole finished bundle.
     */
    public final void requestWithBundleCallback(BundleCallback callback) {
        startRequest(new BundleCallbackAdapter(this, callback));
    }

    /**
     * The same request answered to a plain request listener (the answer bundle as is).
     */
    public final void requestWithBundleCallback(RequestManager.RequestListener2 listener) {
        startRequest(listener);
    }

    /**
     * The error arrives as onError or, under the name some callers use, onFailure; an
     * implementation gives one of them.
     */
    public interface ResultCallback<T extends Parcelable> {

        public void onSuccess(Request request, T result);

        public default void onError(Request request, long bizCode, int networkCode, String message) {
            onFailure(request, bizCode, networkCode, message);
        }

        public default void onFailure(Request request, long bizCode, int networkCode, String message) {
            onError(request, bizCode, networkCode, message);
        }
    }

    /**
     * Like ResultCallback but without the Request argument; onSuccess gets the list read from
     * "key_bundle_result", which is null when that key is absent.
     */
    public interface ListCallback<T extends Parcelable> {

        public void onSuccess(ArrayList<T> result);

        public default void onError(long bizCode, int networkCode, String message) {
            onFailure(bizCode, networkCode, message);
        }

        public default void onFailure(long bizCode, int networkCode, String message) {
            onError(bizCode, networkCode, message);
        }
    }

    /**
     * onSuccess gets the finished bundle unchanged; the error methods carry the Request, a code,
     * an error type and a message.
     */
    public interface BundleCallback {

        public void onSuccess(Bundle result);

        public default void onError(Request request, long code, int type, String msg) {
            onFailure(request, code, type, msg);
        }

        public default void onFailure(Request request, long code, int type, String msg) {
            onError(request, code, type, msg);
        }
    }
}
