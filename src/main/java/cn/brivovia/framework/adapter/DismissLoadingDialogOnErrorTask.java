/*
 * Runs as a task after a module load error and hides the loading dialog held by its
 * ModuleLoadingListener. It does this only if ShowLoadingDialogTask ever created that dialog.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DismissLoadingDialogOnErrorTask extends BaseTask
{
    final ModuleLoadingListener owner;

    DismissLoadingDialogOnErrorTask(ModuleLoadingListener moduleLoadingListener, String str, ThreadType threadType)
    {
        super(str, threadType);
        owner = moduleLoadingListener;
    }

    @Override
    public final void run()
    {
        // The field stays null until a show task found a current activity, so an error before any
        // dialog exists leaves nothing to hide.
        if (owner.loadingDialog != null)
        {
            owner.loadingDialog.hideLoading();
        }
    }
}
