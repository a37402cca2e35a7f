/*
 * Loads a module at runtime and binds the objects it creates to this loader. doLoad takes a
 * per-module file lock and prepares and resolves a ModuleSession. It then wraps the host context
 * in a ModuleContext whose resources come from the module directory, and creates and initializes
 * the module's entry class by reflection. The create methods build controllers, fragments and
 * dialog fragments from class names and bind each to this loader. getContext returns the
 * ModuleContext stored by doLoad, so it is null until a load gets that far.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;
import android.util.Log;

import cn.brivovia.genericframework.env.PathManager;
import cn.brivovia.genericframework.basic.Controller;
import cn.brivovia.genericframework.basic.ErrorEvent;
import cn.brivovia.genericframework.basic.EventBus;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.PerfEvent;
import cn.brivovia.genericframework.util.FileLock2;
import cn.brivovia.library.util.ReflectUtil2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

import java.util.HashMap;

public final class DynamicModuleLoader extends ModuleLoader {

    /**
     * Set only inside doLoad, after the module resources are loaded; getContext returns it.
     */
    private Context moduleContext;

    @Override
    public final Controller createController(String controllername) {
        // A null instance is returned as is, without binding.
        Controller controller = (Controller) ReflectUtil2.newInstance(controllername);

        if (controller != null) {
            // Binding gives the controller access to this loader and its module context.
            controller.setModuleEntry(this);
        }

        return controller;
    }

    @Override
    public final BaseFragment createFragment(String uiName) {
        BaseFragment fragment = (BaseFragment) ReflectUtil2.newInstance(uiName);
        if (fragment != null) {
            fragment.setModuleEntry(this);
        }

        return fragment;
    }

    @Override
    public final BaseDialogFragment createDialogFragment(String uiName) {
        BaseDialogFragment dialogFragment = (BaseDialogFragment) ReflectUtil2.newInstance(uiName);
        if (dialogFragment != null) {
            dialogFragment.setModuleEntry(this);
        }

        return dialogFragment;
    }

    @Override
    protected final synchronized boolean doLoad() {
        boolean result = false;

        try {
            super.notifyStart();
            ModuleInfo mif = super.getModuleInfo();

            ModuleSession session = new ModuleSession();
            Context context = this.context;

            {
                // The lock file path is derived from the module id, so the lock is per module.
                session.lock = new FileLock2(PathManager.getLockFile(context, mif.id));
                session.lock.acquire(true);

                Log.d("ModuleLoader", mif.id + " get the module lock");     // 加载之前，拿到该模块的锁

                session.flags = 7;
                // The session is prepared here, before resolve is called on it below.
                session.prepare(context, mif);
            }


            Context c = this.context;

            {
                // 性能统计 start
                int ret = session.resolve(mif.id, mif.version);

                // Timing covers only the resource loading below, not the resolve call.
                final long startTime = System.currentTimeMillis();

                // A resolve result of 0 loads resources from the unversioned module directory. Any
                // other value, for example 1, uses the directory for mif.version.
                c = new ModuleContext(c, ResourceLoader.loadResources(c, (ret == 0 ? PathManager.getInstance().getModuleDir(mif.id) : PathManager.getInstance().getModuleVersionDir(mif.id, mif.version)).getAbsolutePath()));

                final long endTime = System.currentTimeMillis();
                HashMap<String, String> props = new HashMap<String, String>();
                props.put("key_jank_type", "key_mdl_res_jank");
                props.put("key_mdl_id", mif.id);
                props.put("key_jank_interval", String.valueOf(endTime - startTime));
                // The elapsed milliseconds are reported as a module resource jank measurement.
                EventBus.getInstance().getEvent(PerfEvent.class).reportPerf("ctPerf", props);

                // 性能统计 end
            }

            // By this point c always holds the ModuleContext created above.
            ModuleContext moduleContext = (ModuleContext) c;
            this.moduleContext = moduleContext;

            // The entry is created once, only when a module name is set; repeated loads reuse it.
            // setEntry must run before init, because ModuleBase.getContext throws while its entry
            // is null. moduleContext is already assigned, so init sees the loaded context.
            if (this.moduleName != null && this.moduleEntry == null) {
                this.moduleEntry = (ModuleBase) ReflectUtil2.newInstance(this.moduleName);

                if (this.moduleEntry != null) {
                    this.moduleEntry.setEntry(this);
                    this.moduleEntry.setConfig(GenericFramework.getInstance().getAppContext());
                    this.moduleEntry.init();
                }
            }

            // Reached only when no step above threw.
            super.notifyFinish();

            result = true;
        } catch (Exception e) {
            // The result stays false; the error is logged, signalled to listeners and reported
            // through ErrorEvent.
            Log.e("ModuleEntryDynamic", "", e);
            super.notifyError();
            EventBus.getInstance().getEvent(ErrorEvent.class).reportError(e);
        }

        return result;
    }

    @Override
    public final boolean isReadyToLoad() {
        // Only a loader still in STATE_INIT is ready to load.
        return state == ModuleEntry.STATE_INIT;
    }

    @Override
    public final Context getContext() {
        return this.moduleContext;
    }

    @Override
    public final int getType() {
        return 2;
    }

}
