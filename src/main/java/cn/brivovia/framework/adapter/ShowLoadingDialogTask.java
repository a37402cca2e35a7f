/*
 * Runs as a task that creates and shows the module-loading dialog on the current activity. It
 * stores the dialog on the owning ModuleLoadingListener so that the dismiss tasks can hide it
 * later.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import elritia.wk.R;

final class ShowLoadingDialogTask extends BaseTask
{
    final ModuleLoadingListener owner;

    ShowLoadingDialogTask(ModuleLoadingListener moduleLoadingListener, String str, ThreadType threadType)
    {
        super(str, threadType);
        owner = moduleLoadingListener;
    }

    @Override
    public final void run()
    {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        // With no current activity no dialog is shown, and the field keeps whatever value it
        // already had.
        if (activity != null)
        {
            // Each run builds a new dialog and overwrites the field, so an earlier dialog that is
            // still showing is no longer reachable from here.
            owner.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading_module_tips), true);
            owner.loadingDialog.showLoading();
            // The dialog is made non-cancelable after it is shown, so Back cannot close it while
            // the module loads.
            owner.loadingDialog.setCancelable(false);
        }
    }
}
