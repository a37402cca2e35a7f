package cn.brivovia.library.task.flow;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * One background step and its answer: the step runs on a thread of the given type, then its
 * result is handed to the receiver on the main thread.
 */
public abstract class FlowTask<T> {
    private final ThreadType threadType;

    FlowTask(ThreadType threadType) {
        this.threadType = threadType == null ? ThreadType.IO : threadType;
    }

    protected abstract T work();

    protected abstract void deliver(T result);

    public final void execute() {
        TaskExecutor.execute(new BaseTask(getClass().getName(), threadType) {
            @Override
            public void run() {
                final T result = work();
                TaskExecutor.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        });
    }

    public final void start() {
        execute();
    }
}
