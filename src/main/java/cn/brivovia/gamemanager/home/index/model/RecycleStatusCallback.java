/*
 * Handles each home user data reply for RecycleStatusManager: it stores the returned status and,
 * while the status is 2 and a positive delay came back, schedules the next poll. The error handler
 * does nothing, so a failed request schedules no further poll.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class RecycleStatusCallback implements RequestManager.RequestListener2 {
    final RecycleStatusManager manager;

    RecycleStatusCallback(RecycleStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            // Missing keys read as -1, so a reply without "result" sets the status to -1.
            int i = bundle.getInt("result", -1);
            int j = bundle.getInt("nextTime", -1);
            this.manager.status = i;
            // retry after the given number of seconds while the status is 2, at most three times
            if (this.manager.retryCount <= 3) {
                if (this.manager.status != 2 || j <= 0)
                    return;
                // Pending retries are cleared first so at most one is queued. Example: replies at
                // retryCount 1, 2 and 3 each schedule one; the task raises the count to 4 before
                // the last request, and that reply schedules nothing, giving four requests in all.
                this.manager.handler.removeCallbacksAndMessages(null);
                // nextTime is in seconds; a value of 5 becomes a 5000 ms delay.
                this.manager.handler.postDelayed(new RecycleStatusRetryTask(this.manager), (j * 1000));
            }
            return;
        }
    }
}
