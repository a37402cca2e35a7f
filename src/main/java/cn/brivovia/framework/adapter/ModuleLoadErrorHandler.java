/*
 * Decides how module loading failures are handled. Low storage is reported and answered with a
 * cleanup dialog, any other ModuleLoadException is rethrown, and every other exception is ignored.
 */
package cn.brivovia.framework.adapter;

import android.util.Log;

import cn.brivovia.framework.stat.DownloadCleanStat;
import cn.brivovia.genericframework.basic.ModuleExceptionHandler;
import cn.brivovia.genericframework.exception.ModuleLoadException;
import cn.brivovia.genericframework.exception.SpaceNotEnoughException;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

public final class ModuleLoadErrorHandler implements ModuleExceptionHandler
{
    @Override
    public final void handleException(Exception exception)
    {
        // This test runs first, so a low-storage exception always takes the dialog path.
        if (exception instanceof SpaceNotEnoughException)
        {
            // The stat report is sent before the dialog task is queued.
            DownloadCleanStat.reportClean(2);
            Log.i("ModuleLoader", "show dialog guiding to clean cache");
            // The dialog is queued with ThreadType.UI because it has to be built on the UI thread.
            TaskExecutor.execute(new SpaceNotEnoughDialogTask("ShowSpaceNotEnoughTips", ThreadType.UI));
        }
        else if (exception instanceof ModuleLoadException)
        {
            // Wrapping the exception in an unchecked one lets it leave this method, which has no
            // throws clause. It then ends the calling thread unless something up the stack catches
            // it.
            throw new RuntimeException(exception);
        }
    }
}
