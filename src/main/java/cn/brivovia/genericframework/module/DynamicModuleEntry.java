/*
 * Loads a module shipped as a separate APK at run time and creates its components and fragments by
 * reflection. performLoad first reports loading to listeners, then builds a module Context from
 * the APK's resources through ModuleApkLoader and ModuleContextLoader. It then creates the entry
 * class once and reports loaded. Any exception resets the state to unloaded and passes the error
 * to StorageMonitor. The Context built here is what getContext returns, and therefore also what
 * the ModuleHostImpl sees. The load type is 2, which matches the descriptor type that
 * ModuleManager maps to this class.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.util.Log;

import cn.brivovia.genericframework.storage.ModuleStorage;
import cn.brivovia.genericframework.util.ReflectionUtil;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.ModuleComponent;
import cn.brivovia.genericframework.basic.ServiceLocator;
import cn.brivovia.genericframework.basic.StorageMonitor;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

import java.io.File;

public class DynamicModuleEntry extends ModuleLoader {

    private static final String LOG_TAG = "ModuleEntryDynamic";

    private Context moduleContext;

    public DynamicModuleEntry() {
        super();
    }

    @Override
    public ModuleComponent createComponent(String controllerName) {
        // A null instance is returned as is. Otherwise it is bound to this entry so it can reach
        // the module's Context and paths.
        ModuleComponent result = (ModuleComponent) ReflectionUtil.newInstance(controllerName);
        if (result != null) {
            result.setModuleEntry(this);
        }
        return result;
    }

    @Override
    public BaseFragment createFragment(String fragmentName) {
        BaseFragment result = (BaseFragment) ReflectionUtil.newInstance(fragmentName);
        if (result != null) {
            result.setModuleEntry(this);
        }
        return result;
    }

    @Override
    public BaseDialogFragment createDialogFragment(String fragmentName) {
        BaseDialogFragment result = (BaseDialogFragment) ReflectionUtil.newInstance(fragmentName);
        if (result != null) {
            result.setModuleEntry(this);
        }
        return result;
    }

    @Override
    protected synchronized boolean performLoad() {
        boolean result = true;
        try {
            notifyLoading();

            // 加载模块Context
            moduleContext = createContext();

            // 实例化模块入口类并初始化
            if (entryClassName != null && moduleHost == null) {
                // The host is created only when an entry class is named and no host exists yet. A
                // later reload keeps the existing host and only rebuilds the Context.
                moduleHost = (ModuleHostImpl) ReflectionUtil.newInstance(entryClassName);
                if (moduleHost != null) {
                    moduleHost.setModuleEntry(this);
                    moduleHost.setEnvironment(Framework.getInstance().getEnvironment());
                    // onCreate runs after the entry and environment are set, so the host's Context
                    // and path getters already work inside it.
                    moduleHost.onCreate();
                }
            }
            notifyLoaded();
        } catch (Exception e) {
            // Returning the state to unloaded means a later loadAsync or loadSync passes the
            // isUnloaded check and tries again.
            Log.e(LOG_TAG, "", e);
            notifyUnloaded();
            ServiceLocator.getInstance().getService(StorageMonitor.class).handleException(e);
            result = false;
        }

        return result;
    }

    private Context createContext() throws Exception {
        Context ctx = null;
        ModuleInfo info = getModuleInfo();
        ModuleApkLoader loader = new ModuleApkLoader();
        // load must run before getApkType. The returned type then selects the directory in
        // ModuleContextLoader: 0 selects the source file, any other value selects the versioned
        // file.
        loader.load(context, info);
        int type = loader.getApkType(info.name, info.version);
        ctx = ModuleContextLoader.createContext(context, info, type);
        return ctx;
    }

    @Override
    public boolean isUnloaded() {
        return state == STATE_UNLOADED;
    }

    @Override
    public boolean needsDownload() {
        return isModuleFileMissing();
    }

    public boolean isModuleFileMissing() {
        File moduleDir = ModuleStorage.getInstance().getInstallFile(moduleInfo.getName(), moduleInfo.getVersion());
        // A null install path counts as not missing, so needsDownload is true only when the path
        // is known and nothing exists there.
        return moduleDir != null && !moduleDir.exists();
    }

    @Override
    public Context getContext() {
        return moduleContext;
    }

    @Override
    public int getLoadType() {
        return 2;
    }
}
