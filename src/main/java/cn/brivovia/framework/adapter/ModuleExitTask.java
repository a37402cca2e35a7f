/*
 * Runs as a task posted by ModuleStartupObserver.exitModule. It removes one source key from a
 * module and, when the last source leaves, clears the current module and tells every listener that
 * the module was exited.
 */
package cn.brivovia.framework.adapter;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

final class ModuleExitTask implements Runnable
{
    final ModuleStartupObserver owner;
    final String alias;
    final String sourceKey;

    ModuleExitTask(ModuleStartupObserver moduleStartupObserver, String str, String str2)
    {
        owner = moduleStartupObserver;
        alias = str;
        sourceKey = str2;
    }

    @Override
    public final void run()
    {
        ModuleStartupObserver.ModuleInfo moduleInfo;
        // The alias "common" has no map entry of its own and stands for whichever module is
        // current, the same rule enterModule uses.
        if (TextUtils.equals("common", alias))
        {
            moduleInfo = owner.currentModule;
        }
        else
        {
            moduleInfo = (ModuleStartupObserver.ModuleInfo) owner.modulesByAlias.get(alias);
        }
        // If no module is current for "common", or the alias was never registered, the exit is
        // ignored.
        if (moduleInfo != null)
        {
            String str = sourceKey;
            // Removing a key that is not present does nothing, so a repeated exit from the same
            // source is harmless.
            moduleInfo.activeSources.remove(str);
            // The module only counts as exited when its last source leaves. For example, with
            // sources [A, B], an exit from A leaves [B] and no listener is told.
            if (moduleInfo.activeSources.isEmpty())
            {
                // The current module is cleared only if it is this one, so exiting a background
                // module leaves a newer current module in place.
                if (owner.currentModule == moduleInfo)
                {
                    owner.currentModule = null;
                }
                StatLogger.log("ModuleStartupObserver exit module=".concat(String.valueOf(moduleInfo)));
                for (ModuleStartupObserver.ModuleStateListener moduleStateListener : owner.listeners)
                {
                    moduleStateListener.onModuleExit(moduleInfo.alias);
                }
            }
        }
    }
}
