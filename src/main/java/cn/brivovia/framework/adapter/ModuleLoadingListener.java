/*
 * Connects module loading events to one shared loading dialog. Service operations show the dialog
 * when they start and hide it when they finish, and any load error hides it. Each event queues a
 * task with ThreadType.OTHER, and the tasks share the dialog through the package-private
 * loadingDialog field.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.module.ModuleListener;
import cn.brivovia.genericframework.module.operation.ModuleOperation;
import cn.brivovia.genericframework.module.operation.ServiceOperation;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

public final class ModuleLoadingListener implements ModuleListener
{
    /**
     * ShowLoadingDialogTask sets this field and the two dismiss tasks read it. Each show replaces
     * the previous dialog, so the dismiss tasks can only hide the most recent one.
     */
    LoadingDialog loadingDialog;

    @Override
    public final void onLoadStart(ModuleOperation moduleOperation)
    {
        // Only service operations show a dialog; other operation types load without one.
        if (moduleOperation instanceof ServiceOperation)
        {
            TaskExecutor.execute(new ShowLoadingDialogTask(this, "className:FrameworkLauncher,method:onLoadStart", ThreadType.OTHER));
        }
    }

    @Override
    public final void onLoadFinish(ModuleOperation moduleOperation)
    {
        // Only service operations hide the dialog here, which matches the show in onLoadStart.
        if (moduleOperation instanceof ServiceOperation)
        {
            TaskExecutor.execute(new DismissLoadingDialogTask(this, "className:FrameworkLauncher,method:onLoadStart", ThreadType.OTHER));
        }
    }

    @Override
    public final void onLoadError()
    {
        // An error carries no operation, so every error queues a dismiss. The dismiss does nothing
        // when no dialog was ever shown.
        TaskExecutor.execute(new DismissLoadingDialogOnErrorTask(this, "className:FrameworkLauncher,method:onLoadStart", ThreadType.OTHER));
    }
}
