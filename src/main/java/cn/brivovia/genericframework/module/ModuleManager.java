/*
 * Registers modules from parsed descriptors and tracks them by name. Type 1 descriptors become
 * StaticModuleEntry and type 2 become DynamicModuleEntry, and each module's controllers and
 * fragments are registered with the two registries. Dynamic loads arrive as MSG_LOAD_MODULE on a
 * main-looper handler and run on a single background thread, which replays queued requests after a
 * successful load. setListener, setControllerRegistry and setUiRegistry must be called before
 * loadModules, which reads all three.
 */
package cn.brivovia.genericframework.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.ControllerData;
import cn.brivovia.genericframework.basic.ControllerRegistry;
import cn.brivovia.genericframework.ui.FragmentLauncher;
import cn.brivovia.genericframework.util.Logger;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModuleManager {

    public final static int MSG_LOAD_MODULE = 1001;

    private ControllerRegistry controllerRegistry = null;
    private FragmentLauncher uiRegistry = null;

    /**
     * Keyed by module name; registering a later descriptor with the same name replaces the earlier
     * entry.
     */
    private HashMap<String, ModuleEntry> modules = new HashMap<String, ModuleEntry>(2);
    private ModuleEntry defaultEntry = null;

    private ModuleLifecycleListener moduleLifecycleListener;

    private Handler handler = null;

    /**
     * A single thread, so module loads run one at a time and never on the main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_LOAD_MODULE:
                    final ModuleInfo moduleInfo = (ModuleInfo) msg.obj;
                    // The loader is looked up by name when the message is handled, so a module
                    // replaced or cleared since loadAsync resolves to the current entry or to
                    // null.
                    final ModuleLoader loader = (ModuleLoader) getModule(moduleInfo.getName());

                    Logger.info("ModuleLoader", "submit load task:" + moduleInfo.getName());
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            if (loader.performLoad()) {
                                // Queued requests are replayed on the executor thread, and only
                                // after performLoad returns true.
                                loader.executePendingOperations();
                            }
                        }
                    });
                    break;
                }
                return false;
            }
        });
    }

    public void setListener(ModuleLifecycleListener moduleListener) {
        this.moduleLifecycleListener = moduleListener;
    }

    public void setControllerRegistry(ControllerRegistry registry) {
        controllerRegistry = registry;
    }

    public void setUiRegistry(FragmentLauncher registry) {
        uiRegistry = registry;
    }

    public boolean loadModules(ModuleDescriptor[] descriptors) {
        // Null or empty input registers nothing and returns false.
        if (descriptors == null || descriptors.length == 0) {
            return false;
        }

        for (int i = 0; i < descriptors.length; i++) {
            ModuleDescriptor descr = descriptors[i];

            ModuleLoader newModule = null;
            // Any type other than 1 or 2 leaves newModule null, and that descriptor is skipped
            // entirely, including its controllers and fragments.
            switch (descr.getType()) {
            case 1:
                // 静态模块直接添加到ModuleManager中
                newModule = new StaticModuleEntry();
                // The first static module becomes the default; later static modules do not replace
                // it.
                if (defaultEntry == null) {
                    defaultEntry = newModule;
                }
                break;

            case 2:
                newModule = new DynamicModuleEntry();
                if (handler == null) {
                    initHandler();
                }
                newModule.setHandler(handler);
                // The listener held at this moment is the one registered, so a later setListener
                // call does not reach entries already created.
                newModule.addListener(moduleLifecycleListener);
                break;
            }

            if (newModule != null) {
                // 为该module设置环境、入口类和模块信息
                newModule.setContext(controllerRegistry.getEnvironment().getApplicationContext());
                newModule.setEntryClassName(descr.getEntryClassName());
                newModule.setModuleInfo(descr.getModuleInfo());
                modules.put(descr.getModuleInfo().getName(), newModule);

                // 注册该module提供的controller和fragment
                ControllerData[] cds = descr.getControllers();
                final String moduleName = descr.getModuleInfo().getName();
                controllerRegistry.registerControllers(moduleName, cds);

                String[] ms = descr.getFragments();
                uiRegistry.registerFragments(descr.getModuleInfo().getName(), ms);
                // A new handler is created for each registered module. Entries keep the handler
                // they were given, and all of them use the main looper and the same executor.
                initHandler();
            }

        }
        return true;
    }

    /**
     * 将Module跟宿主Fragment绑定
     */
    public void attach(android.support.v4.app.Fragment hostFragment) {
        uiRegistry.attachModule(hostFragment);
    }

    public ModuleEntry getModule(String name) {
        ModuleEntry result = null;
        // A null or empty name returns null without looking up the map.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        result = modules.get(name);
        return result;
    }

    public ModuleEntry getDefaultModule() {
        // If no static descriptor was loaded, a bare static entry is created here. It is not added
        // to the map and has no module info or context set.
        if (defaultEntry == null) {
            defaultEntry = new StaticModuleEntry();
        }
        return defaultEntry;
    }

    /**
     * Every entry is released before the map is cleared, so hosts get onDestroy and getModule
     * afterwards returns null.
     */
    public void releaseAll() {
        for (ModuleEntry e : modules.values()) {
            if (e != null) {
                e.release();
            }
        }
        modules.clear();
    }

    public boolean isAnyLoading() {
        for (ModuleEntry entry : modules.values()) {
            // True if at least one registered module is in the loading state.
            if (entry.getState() == ModuleLoader.STATE_LOADING) {
                return true;
            }
        }
        return false;
    }
}
