/*
 * Base step of a WorkFlow. run resets per-run state, parks the work while pre-works are pending,
 * pulls input from the supplier, calls process and routes the returned code. Codes 0 and 1 mark
 * the work done and record elapsed time. Code 0 advances to the next listed work; code 1 runs the
 * explicit next step if one is set, otherwise it advances. Code 2 advances without marking done,
 * and code 3 leaves the work pending until onWorkDone is called.
 */
package cn.brivovia.accountsdk.base.work;

import android.util.Log;

import cn.brivovia.accountsdk.base.util.CollectionUtil;

import java.util.List;

/**
 * @description 任务
 */
public abstract class Work<Input> implements Executable {

    private String name;

    WorkFlow flow;

    boolean debug;

    Work delegate;

    /**
     * Set when run finds pending pre-works; PreWorkDoneCallback re-runs the work only when this is
     * true.
     */
    boolean waiting;

    /**
     * Works that must complete before this one processes; each is removed as it completes.
     */
    List<Work> preWorks;

    public Executable next;

    private boolean done;

    /**
     * Set once this run has handed control onward, so the flow is not advanced twice.
     */
    private boolean continued;

    private long startTime;

    private long costTime;

    private Executable listener;

    Supplier<Input> supplier;

    public Work(String name) {
        this.name = name;
    }

    /**
     * 每一个work都有自己的名字，方便调试
     */
    @Override
    public String getName() {
        return "Work-" + name;
    }

    /**
     * 执行当前任务
     */
    @Override
    public final void run(WorkFlow flow) {
        synchronized (this) {
            this.flow = flow;
            this.done = false;
            this.startTime = 0;
            this.costTime = 0;
            this.continued = false;
            // The reset and the pre-work check share the lock PreWorkDoneCallback takes, so
            // preWorks cannot empty between the check and setting waiting.
            if (!hasPreWorksDone()) {
                waiting = true;
                if (debug) {
                    Log.d(flow.flowName, getName() + " Waiting Pre-Works done.");
                }
                return;
            }
        }
        int r;
        try {
            // 没有supplier时，参数为null
            Input arg = supplier != null ? supplier.get() : null;
            startTime = System.currentTimeMillis();
            r = process(arg);
        } catch (Throwable e) {
            if (flow.debug) {
                Log.d(flow.flowName, getName() + " cause " + e);
            }
            // Without a startWork predicate, or when it returns false, the exception ends the
            // whole flow as EXCEPTION. When it returns true, the failure proceeds as result 1.
            boolean forceContinue = flow.startWork != null && flow.startWork.test();
            if (!forceContinue) {
                // 报错则对整个任务流发起终止！
                flow.finish(false, WorkFlow.EXCEPTION, this, e);
            }
            // 强制往下执行
            if (!forceContinue) {
                return;
            }
            r = 1;
        }
        // Skipped when the work was already completed during process, for example by onWorkDone
        // being called from inside it.
        if (!this.isDone()) {
            if (delegate != null && (r == 0 || r == 1)) {
                // 交给代理任务回调
                onWorkDone(r);
            } else {
                // 马上回调，让下一个work继续往下传递
                dispatchResult(flow, r);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + name;
    }

    /**
     * 任务是否执行完毕了
     */
    public synchronized boolean isDone() {
        return done;
    }

    /**
     * 处理任务！失败了就中断整个流程
     *
     * @return 0成功继续，1失败中断，2失败继续，3成功等待回调继续
     */
    public abstract int process(Input arg);

    /**
     * 是否开启任务运行log追踪
     */
    public final void setDebug(boolean debug) {
        // Walks the delegate chain so the ObservableWork proxy logs as well.
        Work current = this;
        do {
            current.debug = debug;
            current = current.delegate;
        } while (current != null);
    }

    /**
     * 该任务执行的总耗时
     */
    public long getCostTime() {
        return costTime;
    }

    public Executable getNext() {
        return next;
    }

    /**
     * Creates one RunNext wrapping this work on first use and reuses it, so the instanceof checks
     * in dispatchResult hold.
     */
    synchronized Executable getRunNext() {
        if (listener == null) {
            listener = new WorkFlow.RunNext(this);
        }
        return listener;
    }

    synchronized void setDone(boolean done) {
        this.done = done;
    }

    /**
     * After the first non-zero result the cost is cached; while startTime is 0 the cost stays 0.
     */
    synchronized long computeCostTime() {
        // 返回耗时
        if (costTime > 0) {
            return costTime;
        }
        if (startTime > 0) {
            costTime = System.currentTimeMillis() - startTime;
        }
        return costTime;
    }

    boolean isContinued() {
        return continued;
    }

    synchronized void setContinued(boolean continued) {
        this.continued = continued;
    }

    void dispatchResult(WorkFlow flow, int r) {
        switch (r) {
            case 0:
                if (!isDone()) {
                    setDone(true);
                    computeCostTime();
                }
                if (debug) {
                    Log.i(flow.flowName, getName() + " on success, time cost:" + getCostTime() + "ms");
                }
                Executable next = getRunNext();
                if (next != null) {
                    synchronized (this) {
                        // A success arriving after this run has already advanced stops here
                        // instead of advancing again.
                        if (isContinued() && next instanceof WorkFlow.RunNext) {
                            break;
                        }
                        if (next instanceof WorkFlow.RunNext) {
                            // 标记当前任务要往下执行了，防止闭环！
                            setContinued(true);
                        }
                    }
                    flow.run(next);
                }
                break;
            case 1:
                if (!isDone()) {
                    setDone(true);
                    computeCostTime();
                }
                if (debug) {
                    Log.w(flow.flowName, getName() + " on failed, time cost:" + getCostTime() + "ms");
                }
                // An explicit next, such as a StopWork, wins on failure; otherwise the flow moves
                // to the following listed work once.
                if (getNext() != null) {
                    flow.run(getNext());
                } else if (!isContinued()) {
                    // 标记当前任务要往下执行了，防止闭环！
                    setContinued(true);
                    flow.runNext(this);
                }
                break;
            case 2:
                if (debug) {
                    Log.d(flow.flowName, getName() + " on continue");
                }
                // 标记当前任务要往下执行了，防止闭环！
                setContinued(true);
                flow.runNext(this);
                break;
            case 3:
                if (debug) {
                    Log.d(flow.flowName, getName() + " on processing");
                }
                // Keeps the flow reference so a later onWorkDone can dispatch against it.
                this.flow = flow;
                break;
        }
    }

    /**
     * Completion entry for asynchronous results. With a delegate, it hands the flow to the proxy,
     * which notifies observers before dispatching; otherwise it dispatches directly.
     */
    public void onWorkDone(int workResult) {
        computeCostTime();
        if (delegate != null) {
            if (debug && flow != null) {
                Log.d(flow.flowName, getName() + " onWorkDone delegate to ObservableWork");
            }
            delegate.flow = flow;
            delegate.onWorkDone(workResult);
        } else {
            dispatchResult(flow, workResult);
        }
    }

    private synchronized boolean hasPreWorksDone() {
        return CollectionUtil.isEmpty(preWorks);
    }
}
