/*
 * Wraps a caller's listener so the task sees a finished result before the caller:
 * onRequestFinished first calls the task's onPostExecute, and only a false return passes the
 * result to the listener, which may be null. Errors skip the task and go straight to the listener.
 */
package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;

/**
 * Gives a task its result first ({@link RequestTask#onPostExecute}); the caller's listener gets
 * it unless the task consumed it.
 */
final class TaskListenerWrapper implements RequestManager.RequestListener2 {
    private final RequestManager manager;
    private final RequestTask task;
    private final RequestManager.RequestListener2 listener;

    TaskListenerWrapper(RequestManager manager, RequestTask task, RequestManager.RequestListener2 listener) {
        this.manager = manager;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onRequestError(Request request, Bundle requestState, int connectionStatusCode, int extra, String resultMsg) {
        if (listener != null) {
            listener.onRequestError(request, requestState, connectionStatusCode, extra, resultMsg);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle requestState) {
        if (!task.onPostExecute(request, requestState) && listener != null) {
            listener.onRequestFinished(request, requestState);
        }
    }

    @Override
    public int hashCode() {
        // Hashes as the wrapped listener, or as the task when there is no listener.
        return listener == null ? task.hashCode() : listener.hashCode();
    }
}
