/*
 * Registers the key step before the normal path, so KeyInitPath comes first in this flow. Both use
 * the immediate policy with the same numeric options.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;

/**
 * 启动关键路径：先执行关键步骤，再执行常规初始化路径。两者都在本流程的线程上依次执行，
 * 流程结束后其监听器（MarkDoneCallback）放行等待初始化的回调。
 */
final class PrimaryInitTask extends InitTaskFlow {
    PrimaryInitTask() {
        super("PrimaryInitPath");
        addTask("KeyInitPath", new KeyInitStepTask(), InitTaskFlow.immediatePolicy, 5, 2);
        addTask("NormalInitPath", new NormalInitPath(), InitTaskFlow.immediatePolicy, 5, 2);
    }
}
