/*
 * Reads the receiver, the request and an optional Operation from each Intent on the calling
 * thread, then on the shared pool prefers the Intent's Operation over createOperation. Each
 * failure becomes an error Bundle whose EXTRA_ERROR type is 1 for connection, 2 for data access or
 * runtime, and 3 for timeout failures. Subclasses supply the operations, the pool size and the
 * timeout bundle.
 */
package cn.brivovia.library.network.datadroid.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.stat.log.NgLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the requests that a RequestManager dispatches: each Intent carries the request and the
 * receiver; the operation for the request type runs on one of {@link #getThreadCount()} workers
 * and its Bundle goes back to the receiver (0 on success, -1 with the error extras on failure).
 */
public abstract class RequestDispatcher {
    public static final String EXTRA_RECEIVER = "cn.brivovia.library.network.datadroid.extra.receiver";
    public static final String EXTRA_REQUEST = "cn.brivovia.library.network.datadroid.extra.request";
    public static final String EXTRA_REQUEST_TASK = "cn.brivovia.library.network.datadroid.extra.request_task";
    public static final String EXTRA_OPERATION = "cn.brivovia.library.network.datadroid.extra.operation";
    public static final String EXTRA_ERROR = "cn.brivovia.library.network.datadroid.extra.error";
    public static final String EXTRA_STATUS_CODE = "cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode";
    public static final String EXTRA_RESULT_MSG = "cn.brivovia.library.network.datadroid.extra.ResultMsg";

    protected final Context context;
    /**
     * Created on the first dispatch and kept for this dispatcher's life; getThreadCount is read
     * only then.
     */
    private ExecutorService executor;

    /**
     * Leaves context null, so operations then receive null as their context.
     */
    protected RequestDispatcher() {
        this(null);
    }

    public RequestDispatcher(Context context) {
        this.context = context;
    }

    /**
     * An operation serves one request type.
     */
    public interface Operation {
        Bundle execute(Context context, Request request)
                throws DataAccessException, NetworkTimeoutException, ResponseException;
    }

    /**
     * The operation for a request type, or null when the type is unknown.
     */
    public Operation createOperation(int requestType) {
        // Returning null makes a request with no Operation in its Intent fail with code -1.
        return null;
    }

    protected int getThreadCount() {
        return 3;
    }

    /**
     * Type 3 marks a timeout; subclasses may override this to add extras.
     */
    protected Bundle createErrorBundle(NetworkTimeoutException e) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ERROR, 3);
        bundle.putInt(EXTRA_STATUS_CODE, e.statusCode);
        bundle.putString(EXTRA_RESULT_MSG, e.resultMsg);
        return bundle;
    }

    /**
     * Synchronized so concurrent first dispatches build one pool, not two.
     */
    private synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(getThreadCount());
        }
        return executor;
    }

    public void dispatch(Intent intent) {
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        final Request request = intent.getParcelableExtra(EXTRA_REQUEST);
        final Operation given = (Operation) intent.getSerializableExtra(EXTRA_OPERATION);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bundle result;
                int code = -1;
                // An Operation in the Intent wins. With none there and createOperation returning
                // null, the thrown ResponseException lands in one of the catches below, so the
                // receiver gets -1 and an error bundle.
                Operation operation = given != null ? given : createOperation(request.getRequestType());
                try {
                    if (operation == null) {
                        throw new ResponseException("no operation for request type " + request.getRequestType());
                    }
                    result = operation.execute(context, request);
                    code = 0;
                } catch (NetworkTimeoutException e) {
                    NgLog.warn("%sNetworkTimeoutException %s", "DataDroid#", e);
                    result = createErrorBundle(e);
                } catch (ConnectionException e) {
                    NgLog.warn("%sConnectionException %s", "DataDroid#", e);
                    result = errorBundle(1, e.getStatusCode(), e.getErrMessage());
                } catch (DataAccessException e) {
                    NgLog.warn("%sDataAccessException %s", "DataDroid#", e);
                    // The request's own error code and message win when set: request code 0 and
                    // message null give e.errorCode and e.getMessage().
                    result = errorBundle(2, request.getErrorCode() != 0 ? request.getErrorCode() : e.errorCode,
                            request.getErrorMessage() != null ? request.getErrorMessage() : e.getMessage());
                } catch (RuntimeException e) {
                    NgLog.warn(e);
                    // Any other runtime failure uses the request's code and message as they stand,
                    // which may be 0 and null.
                    result = errorBundle(2, request.getErrorCode(), request.getErrorMessage());
                }
                if (receiver != null) {
                    // A successful operation that returns null still sends an empty Bundle;
                    // without a receiver the result is dropped.
                    receiver.send(code, result == null ? new Bundle() : result);
                }
            }
        });
    }

    /**
     * Shared by the catches above: type 1 for connection failures and 2 for data access or runtime
     * failures.
     */
    static Bundle errorBundle(int type, int statusCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ERROR, type);
        bundle.putInt(EXTRA_STATUS_CODE, statusCode);
        bundle.putString(EXTRA_RESULT_MSG, message);
        return bundle;
    }
}
