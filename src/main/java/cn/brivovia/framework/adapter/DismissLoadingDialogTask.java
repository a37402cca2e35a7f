/*
 * Runs as a task after a service module finishes loading. It hides the loading dialog that
 * ShowLoadingDialogTask stored on the shared ModuleLoadingListener.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DismissLoadingDialogTask extends BaseTask
{
    final ModuleLoadingListener owner;

    DismissLoadingDialogTask(ModuleLoadingListener moduleLoadingListener, String str, ThreadType threadType)
    {
        super(str, threadType);
        owner = moduleLoadingListener;
    }

    @Override
    public final void run()
    {
        // The dialog is null when no activity was current at show time, and then this task does
        // nothing.
        if (owner.loadingDialog != null)
        {
            owner.loadingDialog.hideLoading();
        }
    }
}
