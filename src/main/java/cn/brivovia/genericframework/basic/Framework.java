/*
 * Holds the framework's process-wide wiring in static fields: one AppContext environment, a
 * ControllerRegistry, a FragmentLauncher and a ModuleManager. The static initializer links them to
 * each other once. Because the state is static, the singleton and every subclass instance see the
 * same objects. Callers run init to store the config, give the environment the application context
 * and load modules through the module manager. The many getters then return the shared environment
 * under different names.
 */
package cn.brivovia.genericframework.basic;

import android.content.Context;

import cn.brivovia.genericframework.config.FrameworkConfig;
import cn.brivovia.genericframework.module.ModuleDescriptor;
import cn.brivovia.genericframework.module.ModuleManager;
import cn.brivovia.genericframework.ui.FragmentLauncher;

/**
 * 框架入口：初始化模块、controller和Fragment的注册，提供运行时环境{@link Environment2}。
 * The state is shared by every facade name of the framework (GenericFramework, FrameworkRuntime,
 * ...), and each getXxx() accessor below hands out the same environment.
 */
public class Framework {

    /**
     * Eager singleton; subclasses create their own instances, but all of them read the same static
     * fields.
     */
    private static final Framework INSTANCE = new Framework();

    /**
     * The one environment returned by getEnvironment and by every alias getter; the controller
     * registry is built around it.
     */
    static final AppContext ENVIRONMENT = new AppContext();
    static final ControllerRegistry CONTROLLER_REGISTRY = new ControllerRegistry(ENVIRONMENT);
    static final FragmentLauncher FRAGMENT_LAUNCHER = new FragmentLauncher();
    static final ModuleManager MODULE_MANAGER = new ModuleManager();

    static {
        // Cross-links the components when the class loads, so the module manager already holds the
        // registry and launcher by the time init calls loadModules.
        ENVIRONMENT.setControllerRegistry(CONTROLLER_REGISTRY);
        ENVIRONMENT.setFragmentLauncher(FRAGMENT_LAUNCHER);
        CONTROLLER_REGISTRY.setModuleManager(MODULE_MANAGER);
        FRAGMENT_LAUNCHER.setModuleManager(MODULE_MANAGER);
        FRAGMENT_LAUNCHER.setEnvironment(ENVIRONMENT);
        MODULE_MANAGER.setControllerRegistry(CONTROLLER_REGISTRY);
        MODULE_MANAGER.setUiRegistry(FRAGMENT_LAUNCHER);
    }

    /**
     * Static, so the latest init call on any facade instance replaces it; null until an init call
     * passes a config.
     */
    private static FrameworkConfig config;

    /**
     * Protected so the facade subclasses can be instantiated while sharing this class's static
     * state.
     */
    protected Framework() {
    }

    public static Framework getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Passes null modules and a null config, so getConfig returns null after this overload.
        init(context, null, null);
    }

    /**
     * Sets the application context, then registers the modules: their controllers (created at
     * once for loaded modules) and their fragments.
     */
    public void init(Context context, ModuleDescriptor[] modules, FrameworkConfig frameworkConfig) {
        config = frameworkConfig;
        // Set before loadModules so the environment already holds the context while modules are
        // loaded.
        ENVIRONMENT.setApplicationContext(context);
        MODULE_MANAGER.loadModules(modules);
    }

    public FrameworkConfig getConfig() {
        return config;
    }

    public void setStatListener(StatsListener listener) {
        // Looks up PerfStatsService through ServiceLocator on each call and hands the listener to
        // it.
        ServiceLocator.getInstance().getService(PerfStatsService.class).setListener(listener);
    }

    public ModuleManager getModuleManager() {
        return MODULE_MANAGER;
    }

    public ControllerRegistry getControllerRegistry() {
        return CONTROLLER_REGISTRY;
    }

    public AppContext getEnvironment() {
        return ENVIRONMENT;
    }

    /**
     * This and every following getter return the same ENVIRONMENT instance as getEnvironment; only
     * the name differs.
     */
    public AppContext getNotificationCenter() {
        return ENVIRONMENT;
    }

    public AppContext getNotifier() {
        return ENVIRONMENT;
    }

    public AppContext getMessenger() {
        return ENVIRONMENT;
    }

    public AppContext getDispatcher() {
        return ENVIRONMENT;
    }

    public AppContext getModuleHost() {
        return ENVIRONMENT;
    }

    public AppContext getActivityManager() {
        return ENVIRONMENT;
    }

    public AppContext getActivityStack() {
        return ENVIRONMENT;
    }

    public AppContext getUiHost() {
        return ENVIRONMENT;
    }

    public AppContext getNavigator() {
        return ENVIRONMENT;
    }

    public AppContext getMessageCenter() {
        return ENVIRONMENT;
    }

    public AppContext getRequestCenter() {
        return ENVIRONMENT;
    }

    public AppContext getMessageDispatcher() {
        return ENVIRONMENT;
    }

    public AppContext getFragmentLoader() {
        return ENVIRONMENT;
    }

    public AppContext getAppEnvironment() {
        return ENVIRONMENT;
    }

    public AppContext getNotificationListener() {
        return ENVIRONMENT;
    }

    public AppContext getAppContext() {
        return ENVIRONMENT;
    }

    public AppContext getContext() {
        return ENVIRONMENT;
    }

    public AppContext getHost() {
        return ENVIRONMENT;
    }

    public AppContext getBizMessenger() {
        return ENVIRONMENT;
    }

    public AppContext getBizCenter() {
        return ENVIRONMENT;
    }

    public AppContext getMessageBus() {
        return ENVIRONMENT;
    }

    public AppContext getModuleContext() {
        return ENVIRONMENT;
    }

    public AppContext getNotifyCenter() {
        return ENVIRONMENT;
    }

    public AppContext getPageManager() {
        return ENVIRONMENT;
    }

    public AppContext getNotifyListener() {
        return ENVIRONMENT;
    }

    public AppContext getRequestManager() {
        return ENVIRONMENT;
    }

    public AppContext getDataCenter() {
        return ENVIRONMENT;
    }

    public AppContext getBizHub() {
        return ENVIRONMENT;
    }

    public AppContext getEventBus() {
        return ENVIRONMENT;
    }

    public AppContext getEventDispatcher() {
        return ENVIRONMENT;
    }
}
