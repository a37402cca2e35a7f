/*
 * Callback object that CombinedPagingTask.getTasks passes to startRequest; it keeps a reference to
 * the task that created it and receives the finish and error callbacks for that combined request.
 */
package cn.brivovia.library.network.net.api2;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class CombineRequestListener implements RequestManager.RequestListener2 {
    final CombinedPagingTask owner;

    CombineRequestListener(CombinedPagingTask task) {
        owner = task;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle result) {
    }

    @Override
    public final void onRequestError(Request request, Bundle result, int errorType, int errorMsg, String errorString) {
    }
}
