/*
 * When run, sends a CheckGameOrderRequest for the order id and channel and hands the reply to an
 * OrderCheckListener. The task carries the callback and the current and maximum retry counts,
 * which the listener reads to decide whether to check again or to report.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.gamemanager.download.order.CheckGameOrderRequest;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

final class OrderCheckTask extends BaseTask {
    final DownloadButtonClickHelper.PayCallback callback;
    final String orderChannel;
    final String orderId;
    final int retryCount;
    /**
     * The listener compares this value with retryCount for equality to decide whether to show the
     * server message.
     */
    final int maxRetries;

    OrderCheckTask(ThreadType type, String orderId, String orderChannel, DownloadButtonClickHelper.PayCallback callback, int retryCount, int maxRetries) {
        super(type);
        this.orderId = orderId;
        this.orderChannel = orderChannel;
        this.callback = callback;
        this.retryCount = retryCount;
        this.maxRetries = maxRetries;
    }

    @Override
    public final void run() {
        NetworkRequestManager.getInstance().execute(new CheckGameOrderRequest(this.orderId, this.orderChannel), new OrderCheckListener(this));
    }
}
