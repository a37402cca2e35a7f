/*
 * The one task registered here is chosen once, in the constructor, from
 * AppStartupState.isPullUpStartUp. Changing that flag afterwards does not alter a flow already
 * built.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;

/**
 * 次要路径：拉起启动时走拉起初始化路径，否则走低优先级路径；两者做同样的事，只是计时字段不同。
 */
final class SecondaryInitTask extends InitTaskFlow {
    SecondaryInitTask() {
        super("SecondaryInitPath");
        if (AppStartupState.isPullUpStartUp) {
            addTask("PullUpInitPath", new PullUpInitTask(), InitTaskFlow.immediatePolicy, 5, 2);
        } else {
            addTask("LowPriorityInitPath", new LowPriorityInitTask(), InitTaskFlow.immediatePolicy, 5, 2);
        }
    }
}
