/*
 * Describes one module for ModuleManager: its ModuleInfo, entry class, controllers, fragment names
 * and type. ModuleManager treats type 1 as static and type 2 as dynamic.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.basic.ControllerData;

/**
 * ModuleDescriptor描述模块的类型、模块信息、入口类以及模块提供的controller和fragment
 * 
 * Framework用ModuleParser解析ModuleDescriptor
 */
public interface ModuleDescriptor {
    ModuleInfo getModuleInfo();

    /**
     * 模块的初始化类，该类须继承ModuleHostImpl
     */
    String getEntryClassName();

    ControllerData[] getControllers();

    String[] getFragments();

    int getType();
}
