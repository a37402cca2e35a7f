/*
 * Registers two tasks in order, module preloading first and then the device info report. Both use
 * the immediate policy with the same numeric options, and each task receives this flow.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;

/**
 * 缓存目录相关的后台任务：检查模块代码缓存并预加载缺失的模块，上报设备存储与内存信息。
 */
final class DirCache extends InitTaskFlow {
    DirCache() {
        super("DirCache");
        addTask("PreloadModules", new PreloadModulesTask(this), InitTaskFlow.immediatePolicy, 5, 2);
        addTask("DeviceInfoReport", new DeviceInfoReportTask(this), InitTaskFlow.immediatePolicy, 5, 2);
    }
}
