package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.service.RequestService;

import java.io.Serializable;

/**
 * A request together with the operation that serves it: the subclass fills its {@link Request}
 * in {@link #setupRequest(Request)} and performs it in {@link #execute(android.content.Context, Request)}.
 */
public abstract class RequestTask implements RequestService.Operation, Serializable {
    private static final long serialVersionUID = 2216546322380214590L;

    /**
     * The manager that runs tasks: the app's request service.
     */
    private static final String MANAGER = "cn.brivovia.library.network.net.manager.BrivoViaRequestManager";

    private transient Request request;

    /**
     * The task's request, built on first use.
     */
    public final synchronized Request getRequest() {
        if (request == null) {
            request = new Request(getClass().getName().hashCode());
            setupRequest(request);
        }
        return request;
    }

    protected abstract void setupRequest(Request request);

    /**
     * Called with the result before the listener; true means the result was consumed here.
     */
    public boolean onPostExecute(Request request, Bundle resultData) {
        return false;
    }

    /**
     * Runs this task through the app's request manager.
     */
    public void execute(RequestManager.RequestListener2 listener) {
        RequestManager.defaultManager(MANAGER).executeTask(this, listener);
    }
}
