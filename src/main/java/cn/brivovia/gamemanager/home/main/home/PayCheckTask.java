/*
 * Reads the pay result bundle and chooses the next step from its "pay_result_code" value. For
 * "unauthorized" or "uninitialized" it shows a loading dialog and opens the framework's "init"
 * page for a result, passing the game id, ucid, GUI style and notify URL. For "sid_verify_failed"
 * it starts a login, and LoginCallback resends the pay request if the login succeeds. Any other
 * code reports success to the helper's callback with the bundle's order id.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import elritia.wk.R;

final class PayCheckTask extends BaseTask {
    final DownloadButtonClickHelper.PayRequestResultListener helper;
    final Bundle payResult;

    PayCheckTask(DownloadButtonClickHelper.PayRequestResultListener h, ThreadType upgradedThread, TaskPriority threadOptions, Bundle p) {
        super(upgradedThread, threadOptions);
        this.helper = h;
        this.payResult = p;
    }

    @Override
    public final void run() {
        BrivoViaClientApplication.getUpgradedApplication().getString(R.string.recharge_fail);
        String payResultCode = this.payResult.getString("pay_result_code");

        if ("unauthorized".equals(payResultCode) || "uninitialized".equals(payResultCode)) {
            LoadingDialog loadingDialog = new LoadingDialog(GenericFramework.getInstance().getHost().getCurrent());
            loadingDialog.setMessage(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.loading));
            loadingDialog.show();

            Bundle params = new Bundle();
            params.putString("game_id", this.helper.gameId);
            params.putInt("ucid", AccountManagerProvider.getInstance().getUcid());
            params.putInt("gui_style", 1);
            params.putString("notify_url", this.helper.notifyUri);

            // The result listener receives this task and the dialog shown above.
            GenericFramework.getInstance().getHost().openForResult("init", params, new DownloadButtonClickHelper.PayInitResultListener(this, loadingDialog));
            return;
        } else if ("sid_verify_failed".equals(payResultCode)) {
            AccountManagerProvider.getInstance().login(StatSource.create("xz"), new LoginCallback(this));
            return;
        } else {
            // A missing or null code also lands here, because only the three exact strings above
            // are matched.
            String orderId = this.payResult.getString("order_id");
            if (this.helper.callback != null) {
                // The second argument of onPaySuccess is always null on this path.
                this.helper.callback.onPaySuccess(orderId, null);
            }
        }
    }
}
