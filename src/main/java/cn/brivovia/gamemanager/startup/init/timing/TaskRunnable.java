package cn.brivovia.gamemanager.startup.init.timing;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Runs one dispatched entry of a flow on a worker and records its state in the flow.
 */
final class TaskRunnable extends BaseTask {
    final InitTaskFlow flow;
    final InitTaskEntry entry;

    TaskRunnable(InitTaskFlow flow, ThreadType threadType, TaskPriority priority, InitTaskEntry entry) {
        super(threadType, priority);
        this.flow = flow;
        this.entry = entry;
    }

    @Override
    public final void run() {
        flow.taskStates.put(entry.name, FlowStatus.INITING);
        entry.execute();
        flow.taskStates.put(entry.name, FlowStatus.INITED);
    }
}
