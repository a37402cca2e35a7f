/*
 * Receives a successful pay result for an order created by CreateOrderListener. When both strings
 * are non-blank it tracks the pay-success stat, shows a loading dialog on the current activity,
 * and starts order status checks at count 1. A PaymentResultListener holding that dialog receives
 * the outcome. Otherwise it reports an empty error, but only when a callback exists.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

final class PayResultHandler implements DownloadButtonClickHelper.PayResultCallback {
    final CreateOrderListener orderListener;

    PayResultHandler(CreateOrderListener createOrderListener) {
        this.orderListener = createOrderListener;
    }

    @Override
    public void onPaySuccess(String order_id, String product_name) {
        if (!StringUtils2.isBlank(order_id) && !StringUtils2.isBlank(product_name)) {
            StatTracker.getInstance().track("paysuccess", this.orderListener.statSource, this.orderListener.game.getGameIdStr());
            LoadingDialog dialog = new LoadingDialog(GenericFramework.getInstance().getBizMessenger().getCurrentActivity());
            dialog.setMessage(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.loading));
            dialog.show();
            // The second string is passed on as checkOrderStatus's productName. The count starts
            // at 1, so the configured limit counts this first check.
            DownloadButtonClickHelper.checkOrderStatus(order_id, product_name, 1, new PaymentResultListener(this, dialog));
        } else if (this.orderListener.callback != null) {
            this.orderListener.callback.onError("");
        }
    }
}
