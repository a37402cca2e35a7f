/*
 * Runs on the UI thread after a low-storage load failure. It shows a centered dialog on the
 * current activity with a close button and a clean-data button, whose clicks go to
 * SpaceNotEnoughDialogClickListener.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogContent;

import elritia.wk.R;

final class SpaceNotEnoughDialogTask extends BaseTask
{
    SpaceNotEnoughDialogTask(String str, ThreadType threadType)
    {
        super(str, threadType);
    }

    @Override
    public final void run()
    {
        // The message is read from the application context before the process check, so it is
        // loaded even when no dialog follows.
        String string = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.load_module_dialog_tips_storage_space_not_enough);
        // Only the main process shows the dialog; other processes drop the notice.
        if (ProcessInfo.getInstance().isMainProcess())
        {
            Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
            // With no current activity the dialog is skipped and nothing retries it.
            if (activity != null)
            {
                DialogContent.Builder feedbackDialogBuilder = new DialogContent.Builder(activity);
                // The left button closes and the right button cleans data. Their view ids are the
                // ones the click listener switches on.
                feedbackDialogBuilder.setTitle(activity.getString(R.string.tips_status)).setMessage(string).setShowLeftButton(true).setLeftButtonText(activity.getString(R.string.close)).setShowRightButton(true).setRightButtonText(activity.getString(R.string.clean_data));
                CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder<>(activity);
                dialogBuilder.contentView = feedbackDialogBuilder.build();
                // Back or a touch outside dismisses the dialog without going through the click
                // listener, so no click stat is reported.
                dialogBuilder.cancelable = true;
                dialogBuilder.canceledOnTouchOutside = true;
                dialogBuilder.fullScreen = false;
                dialogBuilder.clickListener = new SpaceNotEnoughDialogClickListener();
                dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
                dialogBuilder.create().showDialog();
            }
        }
    }
}
