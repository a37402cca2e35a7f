/*
 * Runs a named, ordered list of asynchronous work tasks one after another. The Builder assembles
 * that list and attaches to each task its dependencies, its input executable and a follow-up node
 * that can stop, jump, select or repeat. Control passes through runWork, which runs a node against
 * this flow. runNextWork, stopWith and handleException are the package-level entry points by which
 * nodes advance or end the flow, and all of them end in finishWork. A single finished flag,
 * guarded by the flow's monitor, makes that ending happen once per start, and the report and the
 * FinishCallback are sent from there.
 */
package cn.brivovia.accountsdk.base.workflow;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brivovia.accountsdk.base.workflow.Conditions.Condition2;
import cn.brivovia.accountsdk.base.util.CollectionUtil;

/**
 * 包含一系列工作流程节点的流程图.
 * 注意：Flow里的Work不持有Flow的引用.
 *
 */
public class WorkFlow {
    private final String name;
    private final List<AsyncWorkTask> works;
    private ExceptionHandler exceptionHandler;
    private FinishCallback finishCallback;
    private ReportListener reportListener;
    private static ReportListener sGlobalReportListener;
    private boolean debug;
    /**
     * Set once the flow ends and cleared again by start; while it is true, runWork ignores every
     * node, so late callbacks from tasks cannot restart or advance a finished flow.
     */
    private boolean finished;
    /**
     * Whatever was passed to start, exposed through getData; nothing in this class reads it.
     */
    private Object data;
    /**
     * Wall-clock milliseconds; startTime is set in start, and costTime is filled in by finishWork
     * under the same lock that sets finished.
     */
    private long startTime, costTime;
    private static final String WORK_FLOW_KEY = "WorkFlow";
    private static final String STEP_KEY = "step";
    private static final String RESULT_KEY = "result";
    private static final String REASON_KEY = "reason";
    private static final String COST_TIME_KEY = "costTime";
    private static final String CAUSE_WORK_KEY = "causeWork";
    private static final String EXCEPTION_KEY = "exception";

    /**
     * Internal outcome codes for finishWork; only STOPPED_CODE and EXCEPTION_CODE are switched on,
     * and FINISHED_CODE is paired with isFinished true.
     */
    private static final int FINISHED_CODE = -1;
    private static final int STOPPED_CODE = 1;
    private static final int EXCEPTION_CODE = 2;

    /**
     * Factory for a follow-up node that ends the flow as "stopped"; when used with
     * setStopCondition, its canRun records the task it was attached to, so that task is reported
     * as the cause.
     */
    public static AbstractWork stopWork() {
        return new StopWork();
    }

    /**
     * Fallback listener, read only in Builder.build; it is used solely when the builder was given
     * no listener of its own, so it must be set before build to take effect.
     */
    public static void setGlobalReportListener(ReportListener globalReportListener) {
        sGlobalReportListener = globalReportListener;
    }

    private WorkFlow(String name, List<AsyncWorkTask> works) {
        this.name = name;
        this.works = works;
    }

    /**
     * Passes the same boolean to every task's setSilent; returns this so it can be chained after
     * build.
     */
    public WorkFlow setDebug(boolean debug) {
        this.debug = debug;
        if (works != null) {
            for (WorkNode workNode : works) {
                workNode.setSilent(debug);
            }
        }
        return this;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    private void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    private void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    private void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    private WorkNode findFirstWork() {
        return CollectionUtil.getFirst(works);
    }

    /**
     * Uses list position, so for the first task (index 0) or a node not in the list it returns
     * null, and runWork(null) then returns without running anything or finishing the flow.
     */
    private WorkNode findPrevWork(WorkNode currentWork) {
        int currentIndex = works.indexOf(currentWork);
        if (currentIndex <= 0) {
            return null;
        }
        return works.get(currentIndex - 1);
    }

    /**
     * The finished check holds the lock only for the read, and the node itself runs outside it, so
     * a long or re-entrant node cannot block isFinished or finishWork.
     */
    void runWork(WorkNode work) {
        synchronized (this) {
            if (finished) {
                return;
            }
        }
        if (work == null) {
            return;
        }

        if (debug && work instanceof AsyncWorkTask) {
            Log.d(getName(), "Run " + work.getName());
        }
        work.run(this);
    }

    /**
     * Advances by list position. With three works and currentWork at index 2, nextIndex 3 equals
     * size, so the flow finishes instead of running another node. A node not in the list (index
     * -1) is ignored silently.
     */
    void runNextWork(WorkNode currentWork) {
        int currentIndex = works.indexOf(currentWork);
        if (currentIndex < 0) {
            return;
        }

        int nextIndex = currentIndex + 1;
        if (nextIndex < works.size()) {
            runWork(works.get(nextIndex));
        } else {
            finish();
        }
    }

    private Map<String, String> createReportParams(String step) {
        Map<String, String> params = new HashMap<>();
        params.put(WORK_FLOW_KEY, getName());
        params.put(STEP_KEY, step);
        return params;
    }

    void stopWith(AsyncWorkTask work) {
        finishWork(false, STOPPED_CODE, work, null);
    }

    void stopWithException(AsyncWorkTask work, Throwable e) {
        finishWork(false, EXCEPTION_CODE, work, e);
    }

    void finish() {
        finishWork(true, FINISHED_CODE, null, null);
    }

    /**
     * 结束流程（只生效一次），上报结果并回调 FinishCallback.
     */
    void finishWork(boolean isFinished, int code, AsyncWorkTask work, Throwable e) {
        // Checking and setting finished in one synchronized block guarantees that only the first
        // of concurrent stop, exception or finish calls reports and calls back; any later call
        // returns here.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            costTime = System.currentTimeMillis() - startTime;
        }

        // A normal finish reports result "1" with costTime. The stop and exception branches report
        // result "0" with a reason, plus the causing task's name and exception message when these
        // are non-null.
        if (isFinished) {
            if (reportListener != null) {
                Map<String, String> params = createReportParams("finish");
                params.put(RESULT_KEY, "1");
                params.put(COST_TIME_KEY, String.valueOf(costTime));
                reportListener.onReport(params);
            }
            if (debug) {
                Log.i(getName(), "All works finished,time cost:" + costTime + "ms");
            }
        } else {
            switch (code) {
                case STOPPED_CODE:
                    if (reportListener != null) {
                        Map<String, String> params = createReportParams("finish");
                        params.put(RESULT_KEY, "0");
                        params.put(REASON_KEY, "stop");
                        params.put(COST_TIME_KEY, String.valueOf(costTime));
                        if (work != null) {
                            params.put(CAUSE_WORK_KEY, work.getName());
                        }
                        reportListener.onReport(params);
                    }
                    if (debug) {
                        Log.i(getName(), "Has been stopped by " + (work != null ? work.getName() : "") + ", time cost:" + costTime + "ms");
                    }
                    break;

                case EXCEPTION_CODE:
                    if (reportListener != null) {
                        Map<String, String> params = createReportParams("finish");
                        params.put(RESULT_KEY, "0");
                        params.put(REASON_KEY, "exception");
                        params.put(COST_TIME_KEY, String.valueOf(costTime));
                        if (work != null) {
                            params.put(CAUSE_WORK_KEY, work.getName());
                        }
                        if (e != null) {
                            params.put(EXCEPTION_KEY, e.getMessage());
                        }
                        reportListener.onReport(params);
                    }
                    if (debug) {
                        Log.i(getName(), "Exception-Stopped by " + (work != null ? work.getName() : "") + ", " + (e != null ? e.getMessage() : "") + ", time cost:" + costTime + "ms");
                    }
                    break;
            }
        }

        // Called after reporting on every ending path, outside the lock, with this flow as
        // argument.
        if (finishCallback != null) {
            finishCallback.onFinish(this);
        }
    }

    /**
     * Gives the flow-level ExceptionHandler the first chance. If there is no handler, or it
     * returns false, the flow ends with EXCEPTION_CODE. When the handler returns true, the flow is
     * left running, and continuing it is up to the handler. The debug log assumes work is
     * non-null.
     */
    boolean handleException(Throwable e, AsyncWorkTask work) {
        if (debug) {
            Log.d(getName(), work.getName() + " cause " + e);
            e.printStackTrace();
        }
        boolean isHandled = false;
        if (exceptionHandler != null) {
            isHandled = exceptionHandler.handle(e, this, work);
        }
        if (!isHandled) {
            stopWithException(work, e);
        }
        return isHandled;
    }

    public String getName() {
        return name;
    }

    public void start() {
        start(null);
    }

    /**
     * The "start" report is sent before the state reset below. Because finished is cleared here, a
     * flow that has ended can be started again from its first task, with a fresh startTime.
     */
    public void start(Object firstWorkData) {
        if (debug) {
            Log.i(getName(), "Start to run.");
        }
        if (reportListener != null) {
            Map<String, String> params = createReportParams("start");
            reportListener.onReport(params);
        }
        // State is reset under the lock so that a concurrent finishWork sees either the old run or
        // the new one, not a mix.
        synchronized (this) {
            data = firstWorkData;
            finished = false;
            startTime = System.currentTimeMillis();
            costTime = 0;
        }
        WorkNode firstWork = findFirstWork();
        runWork(firstWork);
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns a copy, so callers cannot reorder or change the list that runNextWork and
     * findPrevWork index into.
     */
    public List<AsyncWorkTask> getWorks() {
        return new ArrayList<>(works);
    }

    public long getCostTime() {
        return costTime;
    }

    /**
     * Builds the task list through a one-slot buffer. addWork(task) makes a task pending, and the
     * calls that follow (dependencies, executable, listener, stop condition) configure that
     * pending task. The next addWork, setExceptionHandler or build moves it into the list.
     */
    public static class Builder {
        private final List<AsyncWorkTask> works = new ArrayList<>();
        private ExceptionHandler exceptionHandler;
        private FinishCallback finishCallback;
        private ReportListener reportListener;
        /**
         * The task that configuration calls apply to; null before the first addWork and after each
         * flush.
         */
        private AsyncWorkTask pendingWork;
        private String name;

        public Builder(String name) {
            this.name = name;
        }

        private boolean containsWork(WorkNode work) {
            if (CollectionUtil.isEmpty(works)) {
                return false;
            }
            return works.contains(work);
        }

        /**
         * True only when a task is pending and the argument is non-null; configuration methods use
         * it to ignore null arguments and calls made before any addWork.
         */
        private boolean hasPendingWork(Object o) {
            if (pendingWork == null) {
                return false;
            }
            return o != null;
        }

        private void flushPendingWork() {
            if (pendingWork == null) {
                return;
            }

            works.add(pendingWork);
            pendingWork = null;
        }

        /**
         * The previously pending task is flushed first. A task already in the list is then skipped
         * and nothing becomes pending, so configuration calls that follow are ignored until the
         * next addWork.
         */
        public Builder addWork(AsyncWorkTask work) {
            if (work == null) {
                return this;
            }
            flushPendingWork();
            if (containsWork(work)) {
                return this;
            }

            pendingWork = work;

            return this;
        }

        /**
         * Declares the given tasks as dependencies of the pending task. If any element is null, or
         * nothing is pending, the whole call does nothing. Each dependency gets a TaskHolder whose
         * observer calls the parent's onDependencyDone with that dependency when the holder
         * notifies a value.
         */
        public <T> Builder addWork(final AsyncWorkTask<T>... works) {
            if (works == null || works.length == 0) {
                return this;
            }
            for (AsyncWorkTask<T> work : works) {
                if (!hasPendingWork(work)) {
                    return this;
                }
            }
            // Captured into a local because the anonymous observers outlive this call, while
            // pendingWork changes on the next addWork.
            final AsyncWorkTask parentWork = pendingWork;
            for (final AsyncWorkTask<T> dependency : works) {
                TaskHolder<T> holder = new TaskHolder(dependency);
                dependency.setHolder(holder);
                holder.observe(new ValueObserver<T>() {
                    @Override
                    public void onValue(ValueNotifier<T> notifier, T t) {
                        parentWork.onDependencyDone(dependency);
                    }
                });
            }
            pendingWork.setDependencies(works);
            return this;
        }
        /**
         * Sets the pending task's executable. When the executable is itself an AsyncWorkTask, or a
         * TaskGroup with tasks, those tasks are also registered as its dependencies through
         * addWork(AsyncWorkTask...).
         */
        public <T> Builder addExecutable(Executable<T> executable) {
            if (!hasPendingWork(executable)) {
                return this;
            }
            pendingWork.setExecutable(executable);
            if (executable instanceof AsyncWorkTask) {
                addWork(new AsyncWorkTask[]{(AsyncWorkTask) executable});
            } else if (executable instanceof TaskGroup) {
                List<AsyncWorkTask> dependencies = ((TaskGroup) executable).getTasks();
                if (dependencies != null && !dependencies.isEmpty()) {
                    addWork(dependencies.toArray(new AsyncWorkTask[dependencies.size()]));
                }
            }
            return this;
        }

        /**
         * Another name for addExecutable: the executable gives the pending work its input.
         */
        public <T> Builder addListener(Executable<T> executable) {
            return addExecutable(executable);
        }

        /**
         * Another name for addWork(AsyncWorkTask...): the pending work waits for these tasks.
         */
        public <T> Builder addWorks(AsyncWorkTask<T>... works) {
            return addWork(works);
        }

        /**
         * Requires a pending task, yet stores one listener for the whole flow; a later call
         * overwrites an earlier one, and build prefers it to the global listener.
         */
        public Builder addListener(ReportListener reportListener) {
            if (!hasPendingWork(reportListener)) {
                return this;
            }
            this.reportListener = reportListener;
            return this;
        }

        /**
         * Attaches the follow-up node only if the pending task has none yet and the node's canRun
         * accepts this builder and task. canRun is where jump, select, repeat and stop nodes
         * record the task they belong to.
         */
        public Builder setStopCondition(AbstractWork then) {
            if (!hasPendingWork(then)) {
                return this;
            }
            // 不要重复设置
            if (pendingWork.getThenWork() != null) {
                return this;
            }
            if (then.canRun(this, pendingWork)) {
                pendingWork.setThenWork(then);
            }
            return this;
        }

        /**
         * Needs a pending task, then flushes it into the list. The handler applies to the whole
         * flow, and any configuration call after it is ignored until another addWork.
         */
        public Builder setExceptionHandler(ExceptionHandler exceptionHandler) {
            if (!hasPendingWork(exceptionHandler)) {
                return this;
            }
            flushPendingWork();
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setFinishCallback(FinishCallback finishCallback) {
            if (finishCallback == null) {
                return this;
            }
            this.finishCallback = finishCallback;
            return this;
        }

        /**
         * Fails with IllegalAccessError when the name is empty, or when the list is still empty
         * after the last pending task is flushed. The flow receives the builder's own list object,
         * not a copy.
         */
        public WorkFlow build() {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalAccessError("You must specify a name to WorkFlow.");
            }
            flushPendingWork();
            if (CollectionUtil.isEmpty(works)) {
                throw new IllegalAccessError("Work list is empty. call method 'add' first.");
            }
            WorkFlow flow = new WorkFlow(name, works);
            if (exceptionHandler != null) {
                flow.setExceptionHandler(exceptionHandler);
            }
            if (finishCallback != null) {
                flow.setFinishCallback(finishCallback);
            }
            if (reportListener != null) {
                flow.setReportListener(reportListener);
            } else {
                if (sGlobalReportListener != null) {
                    flow.setReportListener(sGlobalReportListener);
                }
            }
            return flow;
        }
    }

    public interface ExceptionHandler {
        boolean handle(Throwable throwable, WorkFlow flow, AsyncWorkTask currentWork);
    }

    public interface ReportListener {
        void onReport(Map<String, String> params);
    }

    public interface FinishCallback {
        void onFinish(WorkFlow flow);
    }

    /**
     * Base for follow-up nodes. canRun is the hook that setStopCondition consults, and returning
     * false leaves the node unattached; by default it accepts.
     */
    public static abstract class AbstractWork implements WorkNode {
        private String name;
        protected boolean silent;

        public AbstractWork(String work) {
            this.name = work;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setSilent(boolean silent) {
            this.silent = silent;
        }

        public boolean canRun(Builder builder, WorkNode attached) {
            return true;
        }
    }

    /**
     * Continues with the task after currentWork in list order, or finishes the flow when
     * currentWork is the last task.
     */
    public static class RunNextWork implements WorkNode {
        WorkNode currentWork;

        public RunNextWork(WorkNode currentWork) {
            this.currentWork = currentWork;
        }

        @Override
        public void run(WorkFlow flow) {
            if (flow.debug) {
                Log.d(flow.getName(), "Run next work from : " + currentWork.getName());
            }
            flow.runNextWork(currentWork);
        }

        @Override
        public String getName() {
            return "RunNext";
        }

        @Override
        public void setSilent(boolean silent) {

        }
    }

    /**
     * Runs a fixed destination node; a null destination does nothing, because runWork ignores
     * null.
     */
    private static class JumpToWork extends AbstractWork {
        WorkNode destinationWork;

        public JumpToWork(WorkNode dest) {
            super("#JumpTo");
            this.destinationWork = dest;
        }

        @Override
        public void run(WorkFlow flow) {
            if (!flow.isFinished() && flow.debug) {
                Log.d(flow.getName(), "Jump to work:" + (destinationWork != null ? destinationWork.getName() : ""));
            }
            flow.runWork(destinationWork);
        }
    }

    /**
     * Restarts from the first task in the list without resetting finished, startTime or data,
     * unlike start.
     */
    private static class JumpToFirstWork extends AbstractWork {
        public JumpToFirstWork() {
            super("#JumpToFirst");
        }

        @Override
        public void run(WorkFlow flow) {
            WorkNode work = flow.findFirstWork();
            if (!flow.isFinished() && flow.debug) {
                Log.d(flow.getName(), "Jump to first work:" + (work != null ? work.getName() : ""));
            }
            flow.runWork(work);
        }
    }

    /**
     * Goes back to the task listed before the one this node is attached to.
     */
    private static class JumpToPrevWork extends AbstractWork {
        WorkNode prevWork;

        public JumpToPrevWork() {
            super("#JumpToPrev");
        }

        /**
         * Refuses to attach while no task has been flushed into the builder yet. In that case the
         * pending task would be first in the list and would have no predecessor.
         */
        @Override
        public boolean canRun(Builder builder, WorkNode attached) {
            if (CollectionUtil.isEmpty(builder.works)) {
                return false;
            }
            prevWork = attached;

            return true;
        }

        @Override
        public void run(WorkFlow flow) {
            WorkNode work = flow.findPrevWork(prevWork);
            if (!flow.isFinished() && flow.debug) {
                Log.d(flow.getName(), "Jump to prev work:" + (work != null ? work.getName() : ""));
            }
            flow.runWork(work);
        }
    }

    /**
     * Chooses the next node from the attached task's result: the first condition that matches
     * wins, otherwise fallback, which may be null and then runs nothing.
     */
    private static class SelectWork extends AbstractWork {
        List<Condition2> conditions;
        WorkNode fallback;
        WorkNode current;

        public SelectWork(List<Condition2> chain) {
            super("select");
            conditions = chain;
        }

        public void setFallback(WorkNode fallback) {
            this.fallback = fallback;
        }

        /**
         * Binds this node to the attached task, and also calls canRun on each condition's work so
         * that nested jump, repeat or stop nodes bind to the same task.
         */
        @Override
        public boolean canRun(Builder builder, WorkNode attached) {
            current = attached;

            if (!CollectionUtil.isEmpty(conditions)) {
                for (Condition2 condition : conditions) {
                    AbstractWork work = condition.getWork();
                    if (work != null) {
                        work.canRun(builder, attached);
                    }
                }
            }
            return true;
        }

        @Override
        public void run(WorkFlow flow) {
            WorkNode next = fallback;
            // The attached task must also implement Executable, or this cast throws
            // ClassCastException at run time.
            Object data = ((Executable)current).getResult();
            for (Condition2 condition : conditions) {
                if (condition.matches(data)) {
                    next = condition.getWork();
                    break;
                }
            }
            flow.runWork(next);
        }
    }

    /**
     * Reruns the attached task up to the given number of times, then moves on. With maxTimes 2,
     * the first two runs of this node rerun the task, and the third resets count to 0 and goes to
     * fallback, or to the next task when fallback is null.
     */
    public static class RepeatWork extends AbstractWork {
        WorkNode work;
        WorkNode fallback;
        int count;
        int times;
        public RepeatWork(int maxTimes) {
            super("Repeat");
            times = maxTimes;
        }

        public RepeatWork setFallback(WorkNode fallback) {
            this.fallback = fallback;
            return this;
        }

        @Override
        public String getName() {
            return "#" + super.getName() + " " + count;
        }

        @Override
        public boolean canRun(Builder builder, WorkNode attached) {
            work = attached;
            return true;
        }

        /**
         * count lives on the node, so it carries over between runs and is only cleared when the
         * limit is reached, not when the flow is restarted.
         */
        @Override
        public void run(WorkFlow flow) {
            if (count < times) {
                count++;
                if (flow.debug) {
                    Log.d(flow.getName(), "Current repeat:" + count + " times, total:" + times);
                }
                flow.runWork(work);
            } else {
                count = 0;
                if (fallback != null) {
                    if (flow.debug) {
                        Log.d(flow.getName(), "All repeats of " + work.getName() + " failed.");
                    }
                    flow.runWork(fallback);
                } else {
                    flow.runNextWork(work);
                }
            }
        }
    }

    /**
     * Ends the flow through stopWith, passing the task recorded in canRun as the cause.
     */
    final static class StopWork extends AbstractWork {
        private AsyncWorkTask work;
        public StopWork() {
            super("#Stop manually");
        }

        @Override
        public void run(WorkFlow flow) {
            flow.stopWith(work);
        }

        @Override
        public boolean canRun(Builder builder, WorkNode attached) {
            // Casts the attached node to AsyncWorkTask, which is what the Builder always passes
            // from pendingWork.
            work = (AsyncWorkTask) attached;
            return super.canRun(builder, attached);
        }
    }


}
