/*
 * Handles the reply to one order-status check. State 2000000 reports status 2 to the callback, and
 * state 5000905 starts another check with the retry count raised by one. Any other state fails the
 * callback with an empty message. A network error shows a string-resource toast and passes the
 * error message on.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class OrderCheckListener implements RequestManager.b {
    final OrderCheckTask task;

    OrderCheckListener(OrderCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        int state = resultData.getInt("state");
        String stateMsg = resultData.getString("msgs");

        if (state == 2000000) {
            if (this.task.callback != null) {
                this.task.callback.onStatusChanged(2);
            }
        } else if (state == 5000905) {
            DownloadButtonClickHelper.checkOrderStatus(this.task.orderId,
                    this.task.orderChannel,
                    this.task.retryCount + 1,
                    this.task.callback);
        } else {
            // The server message is shown only when retryCount equals maxRetries exactly. Other
            // failing attempts fail silently apart from the callback.
            if (this.task.retryCount == this.task.maxRetries) {
                DensityUtil.showToast(stateMsg);
            }
            if (this.task.callback != null) {
                this.task.callback.onError("");
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String message) {
        DensityUtil.showToast(R.string.text_pay_tips_order_checking);
        if (this.task.callback != null) {
            this.task.callback.onError(message);
        }
    }
}
