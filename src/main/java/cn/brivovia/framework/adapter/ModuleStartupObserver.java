/*
 * Tracks which modules the user is currently inside. registerModule creates a record per alias.
 * enterModule adds a source key to that record; on the first source it makes the module current,
 * marks its first-ever activation in storage and notifies listeners. exitModule and destroyModule
 * hand their work to posted tasks, which share currentModule, modulesByAlias and listeners with
 * this class. A module has to be registered before it is entered, or the entry is ignored.
 */
package cn.brivovia.framework.adapter;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleStartupObserver
{
    private static ModuleStartupObserver instance;
    ModuleInfo currentModule;
    /**
     * Keyed by alias. registerModule never stores "common", because that alias stands for the
     * current module.
     */
    final Map<String, ModuleInfo> modulesByAlias = new HashMap<>();
    /**
     * Other classes in this package add to this list directly; UsageStatManager does so in its
     * constructor.
     */
    final List<ModuleStateListener> listeners = new ArrayList<>();

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ModuleStartupObserver getInstance()
    {
        if (instance == null)
        {
            synchronized (ModuleStartupObserver.class)
            {
                if (instance == null)
                {
                    instance = new ModuleStartupObserver();
                }
            }
        }
        return instance;
    }

    private ModuleStartupObserver()
    {
    }

    public final void registerModule(ModuleDescriptor moduleDescriptor)
    {
        String alias = moduleDescriptor.getAlias();
        // Skips empty aliases, "common" and aliases already present, so the first descriptor
        // registered for an alias decides its from value.
        if (!TextUtils.isEmpty(alias) && !TextUtils.equals("common", alias) && ((ModuleInfo)modulesByAlias.get(alias)) == null)
        {
            ModuleInfo moduleInfo = new ModuleInfo(alias, moduleDescriptor.getFrom());
            modulesByAlias.put(alias, moduleInfo);
            StatLogger.log("ModuleStartupObserver create module=".concat(String.valueOf(moduleInfo)));
        }
    }

    public final void enterModule(ModuleDescriptor moduleDescriptor)
    {
        String alias = moduleDescriptor.getAlias();
        if (!TextUtils.isEmpty(alias))
        {
            ModuleInfo moduleInfo;
            if (TextUtils.equals("common", alias))
            {
                // For "common" the current module is used, and if none is current the call does
                // nothing.
                moduleInfo = currentModule;
            }
            else
            {
                moduleInfo = (ModuleInfo) modulesByAlias.get(alias);
            }
            if (moduleInfo != null)
            {
                // This is read before the key is added so that startup fires only on the change
                // from no sources to one.
                boolean isEmpty = moduleInfo.activeSources.isEmpty();
                String buildObserverKey = buildObserverKey(moduleDescriptor);
                // The same descriptor object gives the same key, so entering twice from one screen
                // adds it only once.
                if (!moduleInfo.activeSources.contains(buildObserverKey))
                {
                    moduleInfo.activeSources.add(buildObserverKey);
                }
                if (isEmpty)
                {
                    currentModule = moduleInfo;
                    // A stored flag per alias marks first use. For alias "forum", the first entry
                    // ever finds false, writes true and reports firstStartup=true; every later
                    // entry reports false.
                    boolean activated = AppVersionStep.getInstance().getStorage().getBoolean("usage_module_activated_" + moduleInfo.alias, false);
                    if (!activated)
                    {
                        AppVersionStep.getInstance().getStorage().putBoolean("usage_module_activated_" + moduleInfo.alias, true);
                    }
                    moduleInfo.firstStartup = !activated;
                    notifyStartup(moduleInfo);
                }
            }
        }
    }

    public final void exitModule(ModuleDescriptor moduleDescriptor)
    {
        String alias = moduleDescriptor.getAlias();
        if (!TextUtils.isEmpty(alias))
        {
            // The source is removed by a task handed to TaskExecutor.post rather than inline, when
            // that task runs.
            TaskExecutor.post(new ModuleExitTask(this, alias, buildObserverKey(moduleDescriptor)));
        }
    }

    public final void destroyModule(ModuleDescriptor moduleDescriptor)
    {
        String alias = moduleDescriptor.getAlias();
        if (!TextUtils.isEmpty(alias))
        {
            TaskExecutor.post(new ModuleDestroyTask(this, alias));
        }
    }

    private void notifyStartup(ModuleInfo moduleInfo)
    {
        StatLogger.log("ModuleStartupObserver startup module=".concat(String.valueOf(moduleInfo)));
        for (ModuleStateListener moduleStateListener : listeners)
        {
            moduleStateListener.onModuleStartup(moduleInfo.alias, moduleInfo.fromSource, moduleInfo.firstStartup);
        }
    }

    /**
     * The key is the simple class name followed by the hash code. For example, GameFragment with
     * hash 12345678 gives "GameFragment12345678".
     */
    private static String buildObserverKey(Object obj)
    {
        return obj.getClass().getSimpleName() + obj.hashCode();
    }

    public interface ModuleDescriptor
    {
        String getAlias();

        String getFrom();
    }

    public interface ModuleStateListener
    {
        void onModuleStartup(String moduleAlias, String from, boolean first);

        void onModuleExit(String moduleAlias);
    }

    /**
     * One record per registered alias. An empty activeSources list means no screen is inside the
     * module.
     */
    static final class ModuleInfo
    {
        final String alias;
        final String fromSource;
        final ArrayList<String> activeSources = new ArrayList<>();
        boolean firstStartup;

        public ModuleInfo(String str, String str2)
        {
            alias = str;
            fromSource = str2;
        }

        @Override
        public final String toString()
        {
            return "Module{moduleAlias='" + alias + "', from='" + fromSource + "', firstStartup=" + firstStartup + '}';
        }
    }
}
