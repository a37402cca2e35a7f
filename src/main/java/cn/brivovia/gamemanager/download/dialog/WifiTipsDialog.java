/*
 * Builds and shows the mobile-data prompt for the download checker, with a "never remind" checkbox
 * and an optional free-flow entry. The click and dismiss listeners share a one-element flag and
 * release the checker's latch exactly once, either from a button or from a cancel.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.FeedbackDialog;

import java.util.concurrent.CountDownLatch;

import elritia.wk.R;

final class WifiTipsDialog implements Runnable {
    final DownloadChecker checker;
    final CountDownLatch latch;

    WifiTipsDialog(DownloadChecker checker, CountDownLatch latch) {
        this.checker = checker;
        this.latch = latch;
    }

    /**
     * Runs on the main thread. It builds and shows the prompt, then returns without waiting,
     * and the listeners release the checker's latch.
     */
    @Override
    public final void run() {
        // Without a current activity no prompt is shown and the latch is released at once.
        Activity activity = GenericFramework.getInstance().getActivityManager()
                .getCurrentActivity();
        if (activity == null) {
            // The checker then continues to the property step with userAgreed unchanged.
            latch.countDown();
            return;
        }

        Context context = BrivoViaClientApplication.getUpgradedApplication();
        FeedbackDialog.FeedbackDialogBuilder builder = new FeedbackDialog.FeedbackDialogBuilder(activity);

        // A mutable flag shared with both listeners; a button sets it to false so the dismiss path
        // can tell a cancel from a button press.
        final boolean[] needConfirm = {true};

        View customLayout = LayoutInflater.from(context).inflate(R.layout.ng_download_aler_container, null);
        ((TextView) customLayout.findViewById(R.id.tv_content)).setText(context.getString(R.string.txt_download_not_wifi));

        final CheckBox wifiCheckBox = (CheckBox) customLayout.findViewById(R.id.cb_wifi_tips);
        //完成提示框的定制
        View flowEntry = customLayout.findViewById(R.id.ll_free_flow_container);
        // The free-flow entry is shown only when the feature is enabled and the user is not
        // already a free-flow user.
        if (DynamicConfig.getInstance().getBoolean("dayuka_enable")
                && !AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", false))
            flowEntry.setVisibility(View.VISIBLE);
        else
            flowEntry.setVisibility(View.GONE);
        wifiCheckBox.setText(context.getString(R.string.txt_never_wifi_tips));

        builder.setCustomView(customLayout)
                .setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.title_tips_status))
                .setLeftButtonVisible(true).setLeftButtonText(
                        context.getString(R.string.txt_wifi_auto_download)).setRightButtonVisible(true).setRightButtonText(context.getString(R.string.txt_continue_download));

        CustomDialog.DialogBuilder downloadAlert = new CustomDialog
                .Builder(activity);
        downloadAlert.content = builder.build();
        downloadAlert.cancelable = true;
        downloadAlert.canceledOnTouchOutside = true;
        downloadAlert.fullScreen = false;
        downloadAlert.clickListener = new WifiTipsClickListener(this, wifiCheckBox, needConfirm);
        // A cancel leaves needConfirm true, so this listener sets userAgreed and releases the
        // latch.
        downloadAlert.dismissListener = new WifiTipsConfirmListener(this, needConfirm);
        downloadAlert.gravity = CustomDialog.DialogGravity.CENTER;
        downloadAlert.build().show();
    }
}
