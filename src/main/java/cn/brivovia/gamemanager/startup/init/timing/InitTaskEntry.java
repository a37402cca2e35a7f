package cn.brivovia.gamemanager.startup.init.timing;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * One task in an InitTaskFlow, with its policy, thread type (5 executor, 1 task queue), run mode
 * (2 on the flow's thread, 1 dispatched) and state ("todo", "doing", "done").
 */
final class InitTaskEntry {
    final String name;
    final InitTask task;
    final ExecutionPolicy policy;
    final int threadType;
    final int runMode;
    final FlowListener listener;
    private volatile String state = "todo";

    InitTaskEntry(String name, InitTask task, ExecutionPolicy policy, int threadType, int runMode, FlowListener listener) {
        this.name = name;
        this.task = task;
        this.policy = policy != null ? policy : InitTaskFlow.immediatePolicy;
        this.threadType = threadType;
        this.runMode = runMode;
        this.listener = listener;
    }

    final boolean hasState(String state) {
        return state.equals(this.state);
    }

    final int getRunMode() {
        return runMode;
    }

    /**
     * Runs the task once; an entry that is not in "todo" any more is skipped.
     */
    final void execute() {
        synchronized (this) {
            if (!hasState("todo")) {
                return;
            }
            state = "doing";
        }
        try {
            policy.run(task);
        } catch (Throwable e) {
            StatLogger.logWarning("initFlow#task " + name + " failed: " + e);
        }
        state = "done";
        if (listener != null) {
            listener.onComplete();
        }
    }
}
