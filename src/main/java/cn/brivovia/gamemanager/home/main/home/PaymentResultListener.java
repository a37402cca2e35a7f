/*
 * Pay callback that dismisses the loading dialog on both outcomes and relays the outcome to the
 * callback held by the helper's order listener. On a status change it forwards status 3 whatever
 * value it received. It then records an "orderpaysuccess" stat with the order id and game id,
 * dispatches a "payment_pay_success" message carrying the game id, and stores true under
 * "prefs_key_payment_occurs".
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.generic.LoadingDialog;

final class PaymentResultListener implements DownloadButtonClickHelper.PayCallback {
    final PayResultHandler helper;
    final LoadingDialog loadingDialog;

    PaymentResultListener(PayResultHandler h, LoadingDialog d) {
        this.helper = h;
        this.loadingDialog = d;
    }

    @Override
    public final void onStatusChanged(int status) {
        this.loadingDialog.dismiss();
        if (this.helper.orderListener.callback != null) {
            this.helper.orderListener.callback.onStatusChanged(3);
        }
        StatTracker.getInstance().recordWithSub("orderpaysuccess", this.helper.orderListener.orderId, this.helper.orderListener.wrapper.getGameIdStr());
        BizMessage msg = BizMessage.create("payment_pay_success");
        Bundle msgData = new Bundle();
        msgData.putInt("game_id", this.helper.orderListener.wrapper.getGameId());
        msg.bundle = msgData;
        // The dispatched message's bundle holds only the integer game id.
        GenericFramework.getInstance().getHost().dispatch(msg);
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_payment_occurs", true);
    }

    @Override
    public final void onError(String errorMsg) {
        this.loadingDialog.dismiss();
        if (this.helper.orderListener.callback != null) {
            this.helper.orderListener.callback.onError(errorMsg);
        }
    }
}
