/*
 * Shared base for the app's HTTP request tasks built on RequestTask. Subclasses fill a Request in
 * setupRequest and then either write their own execute or call commonExecute or executeWithPage.
 * Those helpers build a URL through OperationHelper, post a Body from buildPostData with optional
 * data and page fields, and pass the raw reply to handleResult. handleResult broadcasts the raw
 * response, records the error on the Request when the result fails, and then defers to the
 * subclass's parseResult. The callback overloads of execute adapt RequestManager's listener and
 * treat a KEY_BUNDLE_CODE of 2000000 as success.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.datadroid.cache.GlobalCacheController;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.datadroid.requestmanager.RequestTask;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Http请求基类封装
 */
public abstract class BrivoViaRequestTask extends RequestTask {

    /**
     * parseResult implementations use these Bundle keys for the state code, message and payload,
     * and the callback adapters below read the same keys.
     */
    public static final String KEY_BUNDLE_CODE = "code";
    public static final String KEY_BUNDLE_MSG = "msg";
    public static final String KEY_BUNDLE_RESULT = "key_bundle_result";
    public static final String KEY_BUNDLE_PAGE = "page";
    public static final String KEY_PAGE_INFO = "key_page_info";

    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_NT = "nt";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_API_HOST = "api_host";
    public static final String PARAM_UUID = "uuid";
    public static final String PARAM_SERVER_TYPE = "host";
    public static final String PARAM_TYPE = "type";

    public static final String RESULT_STAT = "result_stat";

    public static final String KEY_LIST = "list";
    public static final String KEY_TASK_REWARDS = "taskRewards";
    public static final String CACHE_KEY = "cache_key";

    public static final String RESULT_FORM_CACHE = "cn.brivovia.library.network.datadroid.formCache";

    protected Bundle handleResult(Request request, String body) throws DataException, ConnectionException, CustomRequestException {
        // The Result is built from the raw body first, so the notification and the check below
        // both work on the same reply.
        Result result = new Result(body);

        Bundle baseBundle = new Bundle();
        baseBundle.putString("response", body);
        baseBundle.putParcelable("request", request);
        // Every response, successful or not, is sent as a "base_msg_intercept_request"
        // notification carrying the raw body and the Request, before any parsing.
        Framework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", baseBundle);

        // On a failed check the code and message are stored on the Request, but nothing is thrown
        // here. Whether the call fails is left to parseResult, which gets the same Result either
        // way. Errors from setting the fields are only logged.
        if (!result.checkResult()) {
            try{
                request.setErrorCode(result.getStateCode());
                request.setErrorMessage(result.getStateMsg());
            }catch (Exception e){
                NgLog.warn(e);
            }

        }
        return parseResult(result);
    }

    protected abstract Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException;

    /**
     * This matches only the exact path the combine task sets in setupRequest.
     */
    public static boolean isCombineRequest(Request request) {
        return "/combine".equals(request.getRequestPath());
    }

    /**
     * requesstType is passed to buildUrlByServer as its third argument. The data object is
     * attached only when non-null; otherwise the body holds only what buildPostData put in it.
     */
    public Bundle commonExecute(Context context, Request request, int serverType, int requesstType, JSONObject data, boolean isDataCacheEnable, boolean isMemoryCacheEnable) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(serverType, request.getRequestPath(), requesstType);
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        if (data != null) {
            body.setData(data);
        }
        NgLog.debug(body.toString());
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug(connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    /**
     * This works like the overload above but also sets page and size, with an empty third
     * argument. Paging is set only inside the non-null data branch, so passing null data also
     * drops the page fields.
     */
    public Bundle commonExecute(Context context, Request request, int serverType, int requesstType, JSONObject data, boolean isDataCacheEnable, boolean isMemoryCacheEnable, int page, int size)
            throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(serverType, request.getRequestPath(), requesstType);
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        if (data != null) {
            body.setData(data);
            body.setPage(page, size, "");
        }
        NgLog.debug(body.toString());
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug(connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    /**
     * Shorter overloads fill in defaults: requesstType 0 when it is omitted, and true for both
     * cache flags when they are omitted.
     */
    public Bundle commonExecute(Context context, Request request, int serverType, JSONObject data, boolean isDataCacheEnable, boolean isMemoryCacheEnable) throws ConnectionException, DataException, CustomRequestException{
        return commonExecute(context, request, serverType, 0, data, isDataCacheEnable, isMemoryCacheEnable);
    }

    public Bundle commonExecute(Context context, Request request, int serverType, JSONObject data) throws ConnectionException, DataException, CustomRequestException{
        return commonExecute(context, request, serverType, data, true, true);
    }

    public Bundle commonExecute(Context context, Request request, int serverType, JSONObject data, int page, int size)
            throws ConnectionException, DataException, CustomRequestException {
        return commonExecute(context, request, serverType, 0, data, true, true, page, size);
    }

    /**
     * A minimal parser for subclasses. It throws ConnectionException on a failed result; otherwise
     * it returns a Bundle holding only KEY_BUNDLE_CODE, with no message or payload.
     */
    public Bundle commonParseResult(Result result) throws ConnectionException{
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        bundle.putLong(KEY_BUNDLE_CODE, result.getStateCode());

        return bundle;
    }

    /**
     * 分页参数
     */
    public Bundle executeWithPage(Context context, Request request, int serverType, JSONObject data, RequestPage requestPage, boolean isDataCacheEnable, boolean isMemoryCacheEnable) throws ConnectionException, DataException, CustomRequestException{
        // Unlike commonExecute, this builds the URL from the server type and path alone. Data and
        // page are attached independently, each only when non-null, and the page comes from
        // RequestPage.toJSONObject.
        String url = OperationHelper.buildUrlByServer(serverType, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        if( null != data ) {
            body.setData(data);
        }
        if( null != requestPage){
            body.setPage(requestPage.toJSONObject());
        }
        NgLog.debug(body.toString());
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug(connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    public Bundle executeWithPage(Context context, Request request, int serverType, JSONObject data, RequestPage requestPage)
        throws ConnectionException, DataException, CustomRequestException{

        // This passes true for both cache flags.
        return executeWithPage(context, request, serverType, data, requestPage, true, true);
    }

    /**
     * This changes the flag on the Request the task already holds via getRequest, and returns this
     * so calls can be chained.
     */
    public BrivoViaRequestTask setForceRequest(boolean isForce){
        getRequest().setForceRequestEnabled(isForce);
        return this;
    }

    /**
     * set the newObj as activeObj of GlobalCacheController on the main thread
     */
    protected void setCacheObjOnUiThread(@NonNull final GlobalCacheController.CacheObservable newObj) {
        // Posting to a Handler on the main Looper runs the cache update later on the main thread,
        // so it has not yet happened when this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalCacheController.getInstance().setObservableCache(newObj);
            }
        });
     }

    public interface ResponseCallback<T extends Parcelable> {

        void onFinish(Request request, T data);

        void onError(Request request, long stateCode, int requestError, String msg);
    }

    /**
     * Wraps the callback in a RequestManager listener. A finished request with code 2000000 passes
     * the KEY_BUNDLE_RESULT Parcelable to onFinish. Any other code goes to onError with that code,
     * requestError -1 and the Bundle's message. Framework errors forward errorCode as the state
     * code and subErrorCode as requestError.
     */
    public void execute(@NonNull final ResponseCallback callBack) {
        execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                long state = bundle.getLong(KEY_BUNDLE_CODE);
                // A Bundle without KEY_BUNDLE_CODE gives 0 from getLong, which is routed to
                // onError.
                if (state == 2000000L) {
                    callBack.onFinish(r, bundle.getParcelable(BrivoViaRequestTask.KEY_BUNDLE_RESULT));
                } else {
                    String msg = bundle.getString(KEY_BUNDLE_MSG);
                    callBack.onError(r, state, -1, msg);
                }
            }

            @Override
            public void onRequestError(Request r, Bundle errorBundle, int errorCode, int subErrorCode, String errorMsg) {
                callBack.onError(r, errorCode, subErrorCode, errorMsg);
            }
        });
    }

    public interface ResponseArrayCallback<T extends Parcelable> {

        void onFinish(Request request, ArrayList<T> dataArray);

        void onError(Request request, long stateCode, int requestError, String msg);
    }

    /**
     * Routing is the same as the single-object form, but the payload is read as a Parcelable
     * ArrayList.
     */
    public void execute(@NonNull final ResponseArrayCallback callBack) {
        execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                long state = bundle.getLong(KEY_BUNDLE_CODE);
                if (state == 2000000L) {
                    callBack.onFinish(r, bundle.getParcelableArrayList(BrivoViaRequestTask.KEY_BUNDLE_RESULT));
                } else {
                    String msg = bundle.getString(KEY_BUNDLE_MSG);
                    callBack.onError(r, state, -1, msg);
                }
            }

            @Override
            public void onRequestError(Request r, Bundle errorBundle, int errorCode, int subErrorCode, String errorMsg) {
                callBack.onError(r, errorCode, subErrorCode, errorMsg);
            }
        });
    }

    public interface ResponseBundleCallback {

        void onFinish(Request request, Bundle data);

        void onError(Request request, long stateCode, int requestError, String msg);
    }

    /**
     * The whole result Bundle goes to onFinish, so callers can read any key that parseResult
     * stored.
     */
    public void execute(@NonNull final ResponseBundleCallback callBack) {
        execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                long state = bundle.getLong(KEY_BUNDLE_CODE);
                if (state == 2000000L) {
                    callBack.onFinish(r, bundle);
                } else {
                    String msg = bundle.getString(KEY_BUNDLE_MSG);
                    callBack.onError(r, state, -1, msg);
                }
            }

            @Override
            public void onRequestError(Request r, Bundle errorBundle, int errorCode, int subErrorCode, String errorMsg) {
                callBack.onError(r, errorCode, subErrorCode, errorMsg);
            }
        });
    }

    @Override
    public boolean onPostExecute(Request request, Bundle bundle) {
        return false;
    }
}
