/*
 * Gives a module's entry class access to its Context, Environment2 and storage directories, which
 * implementations obtain from the ModuleEntry set on them.
 */
package cn.brivovia.genericframework.module;

import android.content.Context;

import cn.brivovia.genericframework.basic.Environment2;

/**
 * 模块入口组件实现ModuleHost，通过它获取模块的Context、Environment和各目录
 */
public interface ModuleHost {

    // 设置入口
    void setModuleEntry(ModuleEntry ep);

    // 模块容器在初始化ModuleHost之后调用setEnvironment，传入Environment
    void setEnvironment(Environment2 e);

    /**
     * Returns whatever setEnvironment stored, or null if it has not been called.
     */
    Environment2 getEnvironment();


    Context getContext();

    String getModuleRootPath();

    String getModuleDataPath();

    String getModuleSoPath();

}
