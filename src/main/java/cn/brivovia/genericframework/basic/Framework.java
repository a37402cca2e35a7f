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

    private static final Framework INSTANCE = new Framework();

    static final AppContext ENVIRONMENT = new AppContext();
    static final ControllerRegistry CONTROLLER_REGISTRY = new ControllerRegistry(ENVIRONMENT);
    static final FragmentLauncher FRAGMENT_LAUNCHER = new FragmentLauncher();
    static final ModuleManager MODULE_MANAGER = new ModuleManager();

    static {
        ENVIRONMENT.setControllerRegistry(CONTROLLER_REGISTRY);
        ENVIRONMENT.setFragmentLauncher(FRAGMENT_LAUNCHER);
        CONTROLLER_REGISTRY.setModuleManager(MODULE_MANAGER);
        FRAGMENT_LAUNCHER.setModuleManager(MODULE_MANAGER);
        FRAGMENT_LAUNCHER.setEnvironment(ENVIRONMENT);
        MODULE_MANAGER.setControllerRegistry(CONTROLLER_REGISTRY);
        MODULE_MANAGER.setUiRegistry(FRAGMENT_LAUNCHER);
    }

    private static FrameworkConfig config;

    protected Framework() {
    }

    public static Framework getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, null, null);
    }

    /**
     * Sets the application context, then registers the modules: their controllers (created at
     * once for loaded modules) and their fragments.
     */
    public void init(Context context, ModuleDescriptor[] modules, FrameworkConfig frameworkConfig) {
        config = frameworkConfig;
        ENVIRONMENT.setApplicationContext(context);
        MODULE_MANAGER.loadModules(modules);
    }

    public FrameworkConfig getConfig() {
        return config;
    }

    public void setStatListener(StatsListener listener) {
        ServiceLocator.getInstance().getService(PerfStatsService.class).setListener(listener);
    }

    public ModuleManager getModuleManager() {
        return MODULE_MANAGER;
    }

    public ControllerRegistry getControllerRegistry() {
        return CONTROLLER_REGISTRY;
    }

    public Environment2 getEnvironment() {
        return ENVIRONMENT;
    }

    public Environment2 getNotificationCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getNotifier() {
        return ENVIRONMENT;
    }

    public Environment2 getMessenger() {
        return ENVIRONMENT;
    }

    public Environment2 getDispatcher() {
        return ENVIRONMENT;
    }

    public Environment2 getModuleHost() {
        return ENVIRONMENT;
    }

    public Environment2 getActivityManager() {
        return ENVIRONMENT;
    }

    public Environment2 getActivityStack() {
        return ENVIRONMENT;
    }

    public Environment2 getUiHost() {
        return ENVIRONMENT;
    }

    public Environment2 getNavigator() {
        return ENVIRONMENT;
    }

    public Environment2 getMessageCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getRequestCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getMessageDispatcher() {
        return ENVIRONMENT;
    }

    public Environment2 getFragmentLoader() {
        return ENVIRONMENT;
    }

    public Environment2 getAppEnvironment() {
        return ENVIRONMENT;
    }

    public Environment2 getNotificationListener() {
        return ENVIRONMENT;
    }

    public AppContext getAppContext() {
        return ENVIRONMENT;
    }

    public AppContext getContext() {
        return ENVIRONMENT;
    }

    public Environment2 getHost() {
        return ENVIRONMENT;
    }

    public Environment2 getBizMessenger() {
        return ENVIRONMENT;
    }

    public Environment2 getBizCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getMessageBus() {
        return ENVIRONMENT;
    }

    public Environment2 getModuleContext() {
        return ENVIRONMENT;
    }

    public Environment2 getNotifyCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getPageManager() {
        return ENVIRONMENT;
    }

    public Environment2 getNotifyListener() {
        return ENVIRONMENT;
    }

    public Environment2 getRequestManager() {
        return ENVIRONMENT;
    }

    public Environment2 getDataCenter() {
        return ENVIRONMENT;
    }

    public Environment2 getBizHub() {
        return ENVIRONMENT;
    }

    public Environment2 getEventBus() {
        return ENVIRONMENT;
    }

    public Environment2 getEventDispatcher() {
        return ENVIRONMENT;
    }
}
