package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Result listener for a payment request. It holds every payment field so a failed attempt can be
 * checked and retried without rebuilding the request.
 */
final class DownloadButtonClickHelper$9 extends IResultListener {
    final String gameId;
    final DownloadButtonClickHelper.PayResultCallback callback;
    final String notifyUri;
    final String orderId;
    final String productName;
    final String sceneId;
    final String buyDetail;
    final double payAmount;
    final String attachInfo;
    final boolean isPreferential;

    DownloadButtonClickHelper$9(DownloadButtonClickHelper.PayResultCallback callback, String gameId, String notifyUri,
                                String orderId, String productName, String sceneId, String buyDetail,
                                double payAmount, String attachInfo, boolean isPreferential) {
        this.callback = callback;
        this.gameId = gameId;
        this.notifyUri = notifyUri;
        this.orderId = orderId;
        this.productName = productName;
        this.sceneId = sceneId;
        this.buyDetail = buyDetail;
        this.payAmount = payAmount;
        this.attachInfo = attachInfo;
        this.isPreferential = isPreferential;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // This branch reads the bundle without a null check, so the caller must always pass a
        // non-null bundle.
        if (bundle.getBoolean("pay_result")) {
            // 支付成功，回调结果
            String orderId = bundle.getString("order_id");
            String tradeId = bundle.getString("trade_id");

            // callback is optional; a success without a callback is simply dropped.
            if (callback != null) {
                callback.onPaySuccess(orderId, tradeId);
            }
        } else {
            // On failure, the failure bundle goes to a high-priority task on the UI thread (it shows a dialog).
            PayCheckTask task = new PayCheckTask(this, ThreadType.UI, TaskPriority.HIGHER, bundle);
            TaskExecutor.execute(task);
        }
    }
}
