/*
 * Runs as a task posted by ModuleStartupObserver.destroyModule. It drops a module's record from
 * the alias map, but only once no source is still inside the module.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.library.stat.log.StatLogger;

final class ModuleDestroyTask implements Runnable
{
    final ModuleStartupObserver owner;
    final String alias;

    ModuleDestroyTask(ModuleStartupObserver moduleStartupObserver, String str)
    {
        owner = moduleStartupObserver;
        alias = str;
    }

    @Override
    public final void run()
    {
        ModuleStartupObserver.ModuleInfo moduleInfo = (ModuleStartupObserver.ModuleInfo) owner.modulesByAlias.get(alias);
        // An unknown alias, or a module some screen is still inside, is left alone. The record
        // then survives and a later exit and re-entry reuse it.
        if (moduleInfo != null && moduleInfo.activeSources.isEmpty())
        {
            owner.modulesByAlias.remove(alias);
            StatLogger.log("ModuleStartupObserver destroy module=".concat(String.valueOf(moduleInfo)));
        }
    }
}
