/*
 * Wraps an InitTaskFlow in a BaseTask so the task library can schedule it. run calls the flow's
 * execute on whatever thread the given type and priority select.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Runs a whole init flow on a worker thread.
 */
final class DepthPathCollector extends BaseTask {
    final InitTaskFlow flow;

    DepthPathCollector(ThreadType threadType, TaskPriority priority, InitTaskFlow flow) {
        super(threadType, priority);
        this.flow = flow;
    }

    @Override
    public final void run() {
        flow.execute();
    }
}
