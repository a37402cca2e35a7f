/*
 * Reacts to a payment result Bundle according to its pay_result_code. For unauthorized or
 * uninitialized it shows a loading dialog and asks the host to run "init", passing the dialog on
 * to BrivoViaClientJSBridge$43$1$1. For sid_verify_failed it starts re-authentication with
 * PayAuthCallback, which may retry the payment. Any other code answers the page with failure and
 * the result's order_id.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

final class PayResultHandlerTask extends BaseTask {

    /**
     * Holds the original request's values, which both this task and PayAuthCallback read.
     */
    final BrivoViaClientJSBridge$43 outer;

    final Bundle result;

    PayResultHandlerTask(BrivoViaClientJSBridge$43 jsBridge, ThreadType type, ThreadPriority taskQueue, Bundle result) {
        super(type, taskQueue);
        this.outer = jsBridge;
        this.result = result;
    }

    @Override
    public void run() {
        BrivoViaClientApplication.app().getString(R.string.recharge_fail);
        final String payResult = result.getString("pay_result_code");
        // A null or unknown code takes the last branch.
        if ("unauthorized".equals(payResult) || "uninitialized".equals(payResult)) {
            LoadingDialog mProgressDialog = new LoadingDialog(
                    GenericFramework.getInstance().getHost().getCurrentActivity());
            mProgressDialog.setMessage(BrivoViaClientApplication.app().getResources().getString(R.string.loading));
            mProgressDialog.show();
            Bundle initBundle = new Bundle();
            // game_id is taken from val$type, and notify_url from the original request.
            initBundle.putString("game_id", outer.val$type);
            initBundle.putInt("ucid", AccountManagerProvider.getInstance().getUcid());
            initBundle.putInt("gui_style", 1);
            initBundle.putString("notify_url", outer.val$notifyUri);
            GenericFramework.getInstance().getHost().request("init", initBundle,
                    new BrivoViaClientJSBridge$43$1$1(this, mProgressDialog));
        } else if ("sid_verify_failed".equals(payResult)) {
            // The stat source is built from the page's current URL.
            AccountManagerProvider.getInstance().reauthenticate(
                    StatSource.create(outer.val$webView.getUrl()), new PayAuthCallback(this));
        } else {
            // pay fail.
            final String orderId = result.getString("order_id");
            JSONObject object = new JSONObject();
            DensityUtil.putString(object, "orderId", orderId);
            BrivoViaClientJSBridge.callbackJS((BrowserTab) outer.val$webView, outer.val$callbackId, false, "", object);
        }
    }
}
