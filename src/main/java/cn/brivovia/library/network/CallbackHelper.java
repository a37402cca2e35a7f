/*
 * Turns an NGResponse into a typed result for a DataCallback and delivers either success or
 * failure on the thread the request asks for. parse resolves the callback's type argument, hands
 * raw-response callbacks the response untouched, maps a missing or failed response to an error
 * code and message, and otherwise parses the JSON result into the resolved type. callSuccess and
 * callFailure then dispatch the outcome and log a warning when the callback runs slowly. The two
 * transform methods adapt between a paged DataCallback and a ListDataCallback in either direction.
 */
package cn.brivovia.library.network;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.network.util.GenericHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 回调帮助类
 */
public class CallbackHelper {

    public static <T> void parse(NGRequest request, NGResponse response, DataCallback<T> callback) {
        // The callback's generic argument decides both whether parsing happens at all and the
        // target type handed to JSON.parseObject.
        Type returnType = GenericHelper.getActualType(callback);
        // 回调直接要求原始应答时，不做解析
        if (returnType instanceof Class && ((Class) returnType).isAssignableFrom(NGResponse.class)) {
            callSuccess(request, callback, (T) response);
            return;
        }
        // A null response is reported with the no-network code and message.
        if (response == null) {
            callFailure(request, callback, NGCode.ANDROID_SYS_NO_NETWORK.getRetCode(), NGCode.ANDROID_SYS_NO_NETWORK
                    .getMsg());
            return;
        }

        // For a failed response, the mapped code and the state's message go to onFailure
        // unchanged.
        if (!response.isSuccess()) {
            callFailure(request
                    , callback
                    , response.getMappingCode()
                    , response.getState().getMsg());
            return;
        }

        T t;
        try {

            // The cache flag is written into the result before it is serialized, so the parsed
            // type can receive it as an isCache field.
            response.getResult().put("isCache", response.isCache());
            t = JSON.parseObject(response.getResult().toString(), returnType);
            // A null parse result is turned into an exception so it takes the same parse-error
            // path as malformed JSON.
            if (t == null) {
                throw new NullPointerException("data of parsing result is null.");
            }
        } catch (Throwable el) {
            // The response itself is marked failed with the parse-error state, so its mapping code
            // and message now describe the parse failure rather than the server result.
            response.setSuccess(false);
            response.setState(
                    NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
            NgLog.error("", request.toString(), response.getMappingCode(), response.getState().getMsg(), Log
                    .getStackTraceString(el));
            callFailure(request, callback, response.getMappingCode(), response.getState()
                    .getMsg());
            return;
        }
        callSuccess(request, callback, t);

    }

    private static <T> void callSuccess(final NGRequest request, final DataCallback<T> callback,
                                        final T data) {
        // A callback worker of 0 posts delivery to the UI thread; any other value runs the
        // callback on the calling thread, which under asyncCall is the background executor.
        if (request.getCallbackWorker() == 0) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.uptimeMillis();
                    callback.onSuccess(data);
                    // Callbacks taking 2000 ms or more are logged with the elapsed time and API
                    // name; for example, a 2300 ms onSuccess triggers the warning and a 1999 ms
                    // one does not.
                    if (SystemClock.uptimeMillis() - startTime >= 2000) {
                        NgLog.warn("", SystemClock.uptimeMillis() - startTime, request.getApiName());
                    }
                }
            });
        } else {
            long startTime = SystemClock.uptimeMillis();
            callback.onSuccess(data);
            // On the direct path the slow-callback warning fires only when the caller happens to
            // be the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()
                    && SystemClock.uptimeMillis() - startTime >= 2000) {
                NgLog.warn("", SystemClock.uptimeMillis() - startTime, request.getApiName());
            }
        }
    }

    private static <T> void callFailure(
            final NGRequest request
            , final DataCallback<T> callback
            , final String errorCode
            , final String errorMessage) {
        // Same dispatch and timing rules as callSuccess, applied to onFailure.
        if (request.getCallbackWorker() == 0) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.uptimeMillis();
                    callback.onFailure(errorCode, errorMessage);
                    if (SystemClock.uptimeMillis() - startTime >= 2000) {
                        NgLog.warn("", SystemClock.uptimeMillis() - startTime, request.getApiName());
                    }
                }
            });
        } else {
            long startTime = SystemClock.uptimeMillis();
            callback.onFailure(errorCode, errorMessage);
            if (Looper.getMainLooper() == Looper.myLooper()
                    && SystemClock.uptimeMillis() - startTime >= 2000) {
                NgLog.warn("", SystemClock.uptimeMillis() - startTime, request.getApiName());
            }
        }
    }

    /**
     * 将ListDataCallback转换为DataCallback
     *
     * @param dataCallback 回调
     * @param <T>          类型
     * @return DataCallback
     */
    static <T> DataCallback<PageResult<T>> transform(final ListDataCallback<List<T>, PageInfo> dataCallback) {
        // Splits the PageResult into its list and page info for the list-style callback; failures
        // pass straight through.
        return new DataCallback<PageResult<T>>() {

            @Override
            public void onSuccess(PageResult<T> pageData) {
                dataCallback.onSuccess(pageData.getList(), pageData.getPage());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dataCallback.onFailure(errorCode, errorMessage);
            }
        };
    }

    /**
     * 将DataCallback转换为ListDataCallback
     *
     * @param dataCallback 回调
     * @param <T>          类型
     * @return ListDataCallback
     */
    static <T> ListDataCallback<List<T>, PageInfo> transform(final DataCallback<PageResult<T>> dataCallback) {
        // Builds a fresh PageResult from the list and page info so that a paged DataCallback can
        // receive list-style results.
        return new ListDataCallback<List<T>, PageInfo>() {

            @Override
            public void onSuccess(List<T> data, PageInfo param) {
                PageResult<T> pageResult = new PageResult<>();
                pageResult.setList(data);
                pageResult.setPage(param);
                dataCallback.onSuccess(pageResult);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dataCallback.onFailure(errorCode, errorMessage);
            }
        };
    }
}
