package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.network.net.model.Result;

/**
 * Base of the operations that a {@link RequestDispatcher} runs (by request type, or handed to
 * the request manager with their own request): the server's answer is read into
 * a {@link Result}; a failed state goes onto the request, then the subclass parses the result.
 */
public abstract class RequestOperation implements RequestDispatcher.Operation, java.io.Serializable {
    private static final long serialVersionUID = -4473870542553123541L;

    /**
     * The manager that runs operations: the app's request factory.
     */
    private static final String MANAGER = "cn.brivovia.library.network.net.api.NetworkRequestManager";

    private transient Request request;

    /**
     * The operation's request, built on first use by the subclass's set-up hook.
     */
    public final synchronized Request getRequest() {
        if (request == null) {
            request = new Request(getClass().getName().hashCode());
            configureRequest(request);
            configRequest(request);
            prepareRequest(request);
            initRequest(request);
            setupRequest(request);
            buildRequest(request);
            fillRequest(request);
        }
        return request;
    }

    /**
     * Runs this operation through the app's request manager; the answer goes to the listener.
     */
    public void startRequest(RequestManager.RequestListener2 listener) {
        RequestManager.defaultManager(MANAGER).execute(this, listener);
    }

    public void execute(RequestManager.RequestListener2 listener) {
        startRequest(listener);
    }

    /**
     * Whether a failed answer should be asked for again.
     */
    public boolean shouldRetry(Request request, Bundle bundle) {
        return false;
    }

    /**
     * Set-up hooks: a subclass fills its request (path, parameters, cache settings) in one of
     * them; the others are left as they are.
     */
    protected void configureRequest(Request request) {
    }

    protected void configRequest(Request request) {
    }

    protected void prepareRequest(Request request) {
    }

    protected void initRequest(Request request) {
    }

    protected void setupRequest(Request request) {
    }

    protected void buildRequest(Request request) {
    }

    protected void fillRequest(Request request) {
    }


    /**
     * Sends the request and parses the answer. A subclass does this under one of these names
     * (execute, loadData, load, request or sendRequest); each name leads to the next.
     */
    public Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return loadData(context, request);
    }

    public Bundle loadData(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return load(context, request);
    }

    public Bundle load(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return request(context, request);
    }

    public Bundle request(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequest(context, request);
    }

    public Bundle sendRequest(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        throw new ResponseException(getClass().getName() + " defines no request to send");
    }

    public Bundle parseResponse(Request request, String body)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        if (body == null) {
            throw new ResponseException("empty response");
        }
        Result result = new Result(body);
        // Common answers (upgrade required, account expired, task reward) are intercepted from
        // this notification.
        Bundle intercept = new Bundle();
        intercept.putString("response", body);
        intercept.putParcelable("request", request);
        Framework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", intercept);
        if (!result.checkResultWithoutData()) {
            request.setErrorCode(result.getStateCode());
            request.setErrorMessage(result.getStateMsg());
        }
        return parseResult(result);
    }

    /**
     * The same for an answer already read into a Result.
     */
    public Bundle parseResponse(Request request, Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        if (!result.checkResultWithoutData()) {
            request.setErrorCode(result.getStateCode());
            request.setErrorMessage(result.getStateMsg());
        }
        return parseResult(result);
    }

    protected Bundle handleResult(Request request, Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, result);
    }

    protected Bundle handleResponse(Request request, Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, result);
    }

    protected Bundle processResponse(Request request, Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, result);
    }

    protected Bundle handleResult(Request request, String body)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, body);
    }

    protected Bundle handleResponse(Request request, String body)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, body);
    }

    protected Bundle processResponse(Request request, String body)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return parseResponse(request, body);
    }

    /**
     * Reads the result into the Bundle handed to the listener: the state code and message and
     * the data as JSON text. A failed state throws with the server's message and code. Operations
     * that read the data into their own models override this.
     */
    protected Bundle parseResult(Result result)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        if (!result.checkResultWithoutData()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putString("data", result.getData() == null ? null : result.getData().toString());
        return bundle;
    }
}
