package cn.brivovia.accountsdk.base.workflow;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A work of a {@link WorkFlow}. Its input is the value of the Executable set on it (or the flow's
 * start data); it first runs and waits for its dependency tasks. doWork answers 0 (done, go on),
 * 1 (failed: the stop condition runs, or the flow stops), 2 (failed, go on) or 3 (still running:
 * onSuccess or onFailure ends it later).
 */
public abstract class AsyncWorkTask<T> implements WorkNode, Executable<T> {
    private final String name;
    protected boolean silent;
    private WorkFlow flow;
    private Executable executable;
    private WorkFlow.AbstractWork thenWork;
    private TaskHolder<T> holder;
    private final List<AsyncWorkTask> pendingDependencies = new ArrayList<>();
    private AsyncWorkTask[] dependencies;
    private boolean waiting;
    private T result;

    public AsyncWorkTask(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * The task's own result, the input of the works that depend on it.
     */
    @Override
    public T execute() {
        return result;
    }

    protected void setResult(T result) {
        this.result = result;
    }

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }

    public WorkFlow.AbstractWork getThenWork() {
        return thenWork;
    }

    public void setThenWork(WorkFlow.AbstractWork thenWork) {
        this.thenWork = thenWork;
    }

    public void setHolder(TaskHolder<T> holder) {
        this.holder = holder;
    }

    public synchronized void setDependencies(AsyncWorkTask[] dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * A dependency finished; the work runs once none is left.
     */
    public void onDependencyDone(AsyncWorkTask dependency) {
        boolean ready;
        synchronized (this) {
            pendingDependencies.remove(dependency);
            ready = waiting && pendingDependencies.isEmpty();
            if (ready) {
                waiting = false;
            }
        }
        if (ready) {
            runNow();
        }
    }

    /**
     * Subclasses do the work here; see the class comment for the return codes.
     */
    protected abstract int doWork(T input);

    @Override
    public void run(WorkFlow flow) {
        List<AsyncWorkTask> toStart = null;
        synchronized (this) {
            this.flow = flow;
            if (dependencies != null && dependencies.length > 0) {
                pendingDependencies.clear();
                pendingDependencies.addAll(Arrays.asList(dependencies));
                waiting = true;
                toStart = new ArrayList<>(pendingDependencies);
            }
        }
        if (toStart == null) {
            runNow();
            return;
        }
        if (!silent) {
            Log.d(flow.getName(), getName() + " waiting for " + toStart.size() + " dependencies");
        }
        for (AsyncWorkTask dependency : toStart) {
            dependency.run(flow);
        }
    }

    @SuppressWarnings("unchecked")
    private void runNow() {
        T input = (T) (executable != null && executable != this ? executable.getResult() : flow.getData());
        int code;
        try {
            code = doWork(input);
        } catch (Throwable e) {
            flow.handleException(e, this);
            return;
        }
        onResult(code);
    }

    /**
     * Ends a work whose doWork answered 3, successfully.
     */
    public void onSuccess() {
        onResult(0);
    }

    /**
     * Ends a work whose doWork answered 3, as failed.
     */
    public void onFailure() {
        onResult(1);
    }

    private void onResult(int code) {
        switch (code) {
            case 0:
                if (holder != null) {
                    holder.notifyValue(result);
                }
                flow.runNextWork(this);
                break;
            case 1:
                if (thenWork != null) {
                    thenWork.run(flow);
                } else {
                    flow.stopWith(this);
                }
                break;
            case 2:
                flow.runNextWork(this);
                break;
            default:
                // 3: still running.
                break;
        }
    }
}
