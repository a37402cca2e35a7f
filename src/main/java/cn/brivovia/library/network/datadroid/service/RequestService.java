package cn.brivovia.library.network.datadroid.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.datadroid.requestmanager.RequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskExecutor;

/**
 * The engine behind the service that schedules and executes requests.
 */
public abstract class RequestService extends RequestDispatcher {

    private final Context mContext;

    public RequestService(Context context) {
        this.mContext = context;
    }

    /**
     * A RequestManager's Intent: runs the task (or the operation for the request's type) and
     * sends the result to the Intent's receiver (0 on success, -1 on failure).
     */
    @Override
    public void dispatch(Intent intent) {
        if (intent.hasExtra(EXTRA_OPERATION)) {
            super.dispatch(intent);
            return;
        }
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        RequestTask task = (RequestTask) intent.getSerializableExtra(EXTRA_REQUEST_TASK);
        Request request = task != null ? task.getRequest() : (Request) intent.getParcelableExtra(EXTRA_REQUEST);
        Operation operation = task != null ? task : getOperationForType(request.getRequestType());
        if (operation == null) {
            Bundle error = errorBundle(2, 0, "no operation for request type " + request.getRequestType());
            receiver.send(-1, error);
            return;
        }
        execute(request, operation, new RequestManager.RequestListener() {
            @Override
            public void onRequestError(Request r, Bundle requestState, int connectionStatusCode, int extra, String resultMsg) {
                receiver.send(-1, requestState);
            }

            @Override
            public void onRequestFinished(Request r, Bundle requestState) {
                receiver.send(0, requestState);
            }
        });
    }

    /**
     * Uses the request held by the task, then dispatches like the two-argument form below.
     */
    public final void execute(RequestTask rt, RequestManager.RequestListener listener) {
        this.execute(rt.getRequest(), rt, listener);
    }

    /**
     * 用户请求入口
     *
     * @param request  the request to execute
     * @param listener Optional listener for listening to the outcome of the request. This can be
     *                 null if no listener is needed.
     */
    public final void execute(Request request, RequestManager.RequestListener listener) {

        // The operation is looked up on the calling thread, before the work is queued.
        execute(request, getOperationForType(request.getRequestType()), listener);
    }

    /**
     * The whole operation runs on a TaskExecutor worker and the listener is called back later on
     * the UI thread, so callers never block and never get a result synchronously.
     */
    private final void execute(final Request request, final Operation operation, final RequestManager.RequestListener listener) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null operation for the request type means nothing runs and no callback is
                    // sent at all; the listener simply never hears back.
                    if (operation != null) {
                        Bundle resultData = operation.execute(mContext, request);
                        sendSuccess(request, listener, resultData);
                    }
                } catch (ConnectionException e) {
                    NgLog.warn("%sConnectionException %s", "DataDroid#", e);
                    //we have some sort of connection error
                    sendConnectionFailure(request, listener, e);
                } catch (DataException e) {
                    NgLog.warn("%sDataException %s", "DataDroid#", e);
                    //we have some sort of data error
                    sendDataFailure(request, listener, request.getErrorCode(), request.getErrorMessage());
                } catch (CustomRequestException e) {
                    NgLog.warn("%sCustomRequestException %s", "DataDroid#", e);
                    // Subclasses shape the error bundle through onCustomRequestException; a null
                    // return still yields a bundle tagged with error type 3.
                    sendCustomFailure(request, listener, onCustomRequestException(request, e));
                } catch (RuntimeException e) {
                    NgLog.warn(e);
                    //we have some sort of data error
                    sendDataFailure(request, listener, request.getErrorCode(), request.getErrorMessage());
                }
            }
        });

    }

    /**
     * Method gets operation for specific request type. This needs to be implemented in the service
     * implementation that extends this class. This is where your implementation decides that when
     * a given request type is executed, it will perform it's actions on it.
     *
     * @param type of request being executed
     * @return a valid operation that will execute the request
     */
    public abstract Operation getOperationForType(int type);

    private void sendSuccess(Request request, RequestManager.RequestListener listener, Bundle resultData) {
        sendResult(request, listener, resultData, true);
    }

    private void sendConnectionFailure(Request request, RequestManager.RequestListener listener, ConnectionException e) {
        // bundle describing the connection error
        Bundle resultData = new Bundle();
        //结果类型 (网络 or 接口)
        resultData.putInt("cn.brivovia.library.network.datadroid.extra.error", 1);

        resultData.putInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode", e.getStatusCode());

        resultData.putString("cn.brivovia.library.network.datadroid.extra.ResultMsg", e.getErrMessage());
        sendResult(request, listener, resultData, false);
    }


    private void sendDataFailure(Request request, RequestManager.RequestListener listener, int errorCode, String errorMessage) {
        Bundle resultData = new Bundle();
        //结果类型 (网络 or 接口)
        resultData.putInt("cn.brivovia.library.network.datadroid.extra.error", 2);
        resultData.putInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode", errorCode);
        resultData.putString("cn.brivovia.library.network.datadroid.extra.ResultMsg", errorMessage);
        sendResult(request, listener, resultData, false);
    }

    private void sendCustomFailure(Request request, RequestManager.RequestListener listener, Bundle errResultData) {
        // The custom bundle is written into, so a bundle returned by the subclass gets the error
        // type key added to it.
        if (errResultData == null) {
            errResultData = new Bundle();
        }
        //结果类型 (网络 or 接口)
        errResultData.putInt("cn.brivovia.library.network.datadroid.extra.error", 3);
        sendResult(request, listener, errResultData, false);
    }

    /**
     * Callback dispatcher method. Sends the relevant response back to the supplied listener. Will
     * always provide a default Bundle (empty) if resultData is null.
     *
     * @param request    original request
     * @param listener   nullable listener to send result to
     * @param resultData optional bundle that contains response date
     * @param success    or not
     */
    private void sendResult(final Request request, final RequestManager.RequestListener listener, Bundle resultData, final boolean success) {

        // With a null listener the result is discarded, but the operation has still run.
        if (listener != null) {
            //we will always want to send some sort of data in the result
            final Bundle resultData1 = resultData == null ? new Bundle() : resultData;

            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        NgLog.debug("%sInvoke listener onRequestFinished: %s", "DataDroid#", request.hashCode());
                        listener.onRequestFinished(request, resultData1);
                    } else {
                        NgLog.debug("%sInvoke listener onRequestError: %s", "DataDroid#", request.hashCode());
                        // Missing keys read back as 0 or null, so a custom failure that omits the
                        // status code or message reports 0 and null.
                        int errType = resultData1.getInt("cn.brivovia.library.network.datadroid.extra.error");
                        int statusCode = resultData1.getInt("cn.brivovia.library.network.datadroid.extra.connectionErrorStatusCode");
                        String message = resultData1.getString("cn.brivovia.library.network.datadroid.extra.ResultMsg");
                        listener.onRequestError(request, resultData1, statusCode, errType, message);
                    }
                }
            });

        }
    }

    /**
     * Interface for a request operation. Enforces that implementations provide an execute method
     * that will be called by the RequestService for a given request.
     */
    /**
     * A dispatcher operation run by this service: its request failures that are neither
     * connection nor custom errors come back as data errors.
     */
    public static Operation adapt(final RequestDispatcher.Operation operation) {
        if (operation instanceof Operation) {
            return (Operation) operation;
        }
        return new Operation() {
            @Override
            public Bundle execute(Context context, Request request)
                    throws ConnectionException, DataException, CustomRequestException {
                try {
                    return operation.execute(context, request);
                } catch (ConnectionException | DataException | CustomRequestException e) {
                    throw e;
                } catch (cn.brivovia.library.network.datadroid.exception.DataAccessException e) {
                    throw new DataException(e.getMessage(), e);
                }
            }
        };
    }

    public interface Operation extends RequestDispatcher.Operation {

        /**
         * This method is called when we're ready to execute a given request.
         *
         * @param context context
         * @param request the Request being executed
         * @return Bundle containing response data of the operation
         * @throws ConnectionException if network error occurs, etc.
         * @throws DataException       if responses or statuses are not as expected
         */
        public Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    /**
     * 处理需要由子类定义格式的错误返回值
     *
     * @return the return Bundle (if you do return it! It should NOT be null!), or null (if you don't want to use the Bundle at all)
     */
    protected Bundle onCustomRequestException(Request request, CustomRequestException customRequestException) {
        // The default returns null, which sendCustomFailure replaces with an empty bundle.
        return null;
    }
}
