/*
 * Contract for a loadable module. It covers loading state, async or sync loading, lifecycle
 * listeners, a queue of requests held until loading finishes, factories for components and
 * fragments, and access to the module's Context, info and storage paths. ModuleLoader implements
 * most of it; StaticModuleEntry and DynamicModuleEntry differ in how they load and which Context
 * they return.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;

import cn.brivovia.genericframework.basic.ModuleComponent;
import cn.brivovia.genericframework.module.request.Request;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

/**
 * 模块的入口，负责加载模块并创建模块中的Component和Fragment
 */
public interface ModuleEntry {

    BaseFragment createFragment(String fragmentName);

    BaseDialogFragment createDialogFragment(String fragmentName);

    ModuleComponent createComponent(String controllerName);

    /**
     * 模块是否已完全加载
     */
    boolean isLoaded();

    /**
     * 获取模块的资源根目录
     */
    String getModuleRootPath();

    /**
     * 获取模块的数据目录
     */
    String getModuleDataPath();

    /**
     * 获取模块so安装目录
     */
    String getModuleSoPath();

    /**
     * 获取模块状态
     */
    int getState();

    /**
     * 返回模块信息
     */
    ModuleInfo getModuleInfo();

    /**
     * 添加到模块请求队列
     */
    void addOperation(Request operation);

    /**
     * 加载模块
     */
    void loadAsync();

    /**
     * Loads on the calling thread and reports whether the module is loaded. If another load is
     * already in progress, it returns false without waiting.
     */
    boolean loadSync();

    /**
     * 添加模块生命周期监听
     */
    void addListener(ModuleLifecycleListener listener);

    /**
     * 执行缓存的请求，在模块加载完成之后调用
     */
    void executePendingOperations();

    /**
     * 设置模块上下文
     */
    void setContext(Context context);

    /**
     * 获取模块加载上下文
     */
    Context getContext();

    /**
     * 设置模块描述信息
     */
    void setModuleInfo(ModuleInfo info);

    void setEntryClassName(String entryClassName);

    /**
     * In ModuleLoader this calls onDestroy on the module host, if one was created.
     */
    void release();

    /**
     * The shown implementations return 1 for static entries and 2 for dynamic entries.
     */
    int getLoadType();

    /**
     * 模块是否需要下载
     */
    boolean needsDownload();

    /**
     * True only in the unloaded state. Static entries always report false.
     */
    boolean isUnloaded();
}
