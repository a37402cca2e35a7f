/*
 * Runs an ordered list of works, advancing by list position and ending once with success, manual
 * stop or exception. Each work reaches its successor through runNext, which moves to the following
 * entry or finishes successfully past the end; run does nothing once the flow has finished.
 * Builder assembles the list: then appends works in order, and thenAll and setSupplier attach
 * pre-works the current work waits on. Each pre-work is wrapped in an ObservableWork carrying a
 * PreWorkDoneCallback. StopWork ends the flow when it is a work's explicit next step.
 */
package cn.brivovia.accountsdk.base.work;

import android.util.Log;

import cn.brivovia.accountsdk.base.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作流
 */
public final class WorkFlow {

    public final String flowName;

    public final List<Work> works;

    public boolean debug;

    public boolean finished;

    public Object context;

    public long startTime;

    public long costTime;

    /**
     * When set and returning true, an exception thrown by a work is treated as failure result 1
     * instead of ending the flow.
     */
    public Predicate startWork;

    public DoneCallback doneCallback;

    public Listener finishListener;

    public static Listener globalFinishListener;


    public static void setFinishListener(WorkFlow workFlow, Listener listener) {
        workFlow.finishListener = listener;
    }

    private WorkFlow(String flowName, List<Work> works) {
        this.flowName = flowName;
        this.works = works;
    }

    /**
     * The lock covers only the finished check, and the executable runs outside it. A null
     * executable is ignored.
     */
    public final void run(Executable executable) {
        synchronized (this) {
            if (finished) {
                return;
            }
        }
        if (executable != null) {
            if (debug && executable instanceof Work) {
                Log.d(flowName, "Run " + executable.getName());
            }
            executable.run(this);
        }
    }

    final void runNext(Executable executable) {
        // The position comes from indexOf, so an executable not in works, such as a pre-work added
        // only through thenAll, advances nothing. With three works, runNext on index 2 finishes
        // the flow successfully.
        int i = works.indexOf(executable);
        if (i >= 0) {
            i++;
            if (i < works.size()) {
                run(works.get(i));
            } else {
                this.finish(true, WorkFlow.RESULT_CODE, null, null);
            }
        }
    }

    public Map<String, String> buildReport(String step) {
        Map<String, String> report = new HashMap<>();
        report.put("WorkFlow", flowName);
        report.put("step", step);
        return report;
    }

    /**
     * Only the first call takes effect: it records costTime as milliseconds since startTime and
     * reaches doneCallback. Later stop or exception calls return at once.
     */
    final void finish(boolean success, int resultCode, Work causeWork, Throwable cause) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            costTime = System.currentTimeMillis() - startTime;
        }
        if (success) {
            if (finishListener != null) {
                Map<String, String> report = buildReport("finish");
                report.put("result", "1");
                report.put("costTime", String.valueOf(costTime));
            }
            if (debug) {
                Log.i(flowName, "All works finished,time cost:" + costTime + "ms");
            }
        } else {
            // Only STOP and EXCEPTION are logged here; any other failure code goes straight to
            // doneCallback.
            switch (resultCode) {
                case WorkFlow.STOP:
                    if (finishListener != null) {
                        Map<String, String> report = buildReport("finish");
                        report.put("result", "0");
                        report.put("reason", "stop");
                        report.put("costTime", String.valueOf(costTime));
                        if (causeWork != null) {
                            report.put("causeWork", causeWork.getName());
                        }
                    }
                    if (debug) {
                        Log.i(flowName, "Has been stopped by " + (causeWork != null ? causeWork.getName() : "") + ", time cost:" + costTime + "ms");
                    }
                    break;
                case WorkFlow.EXCEPTION:
                    if (finishListener != null) {
                        Map<String, String> report = buildReport("finish");
                        report.put("result", "0");
                        report.put("reason", "exception");
                        report.put("costTime", String.valueOf(costTime));
                        if (causeWork != null) {
                            report.put("causeWork", causeWork.getName());
                        }
                        if (cause != null) {
                            report.put("exception", cause.getMessage());
                        }
                    }
                    if (debug) {
                        Log.i(flowName, "Exception-Stopped by " + (causeWork != null ? causeWork.getName() : "") + ", " + (cause != null ? cause.getMessage() : "") + ", time cost:" + costTime + "ms");
                    }
                    break;

            }
        }
        // Reached after the first finish, whether success, stop or exception.
        if (this.doneCallback != null) {
            this.doneCallback.onFinish();
        }
    }

    // 流程正常执行成功
    static final int RESULT_CODE = -1;
    // 流程被执行 手动中断
    static final int STOP = 1;
    // 流程执行时， 发生了异常，未得到处理
    static final int EXCEPTION = 2;

    /**
     * Executable whose name is used as given, unlike Work, which prefixes it. accept returns true
     * by default and lets subclasses capture the preceding executable.
     */
    public static abstract class NamedWork implements Executable {

        private String name;

        public NamedWork(String name) {
            this.name = name;
        }

        @Override
        public final String getName() {
            return name;
        }

        public boolean accept(Builder builder, Executable last) {
            return true;
        }
    }

    /**
     * Moves the flow past the wrapped work; next is the work whose successor is wanted, not the
     * successor itself.
     */
    public static final class RunNext implements Executable {
        Executable next;

        public RunNext(Executable next) {
            this.next = next;
        }

        @Override
        public final String getName() {
            return "RunNext";
        }

        @Override
        public final void run(WorkFlow flow) {
            if (flow.debug) {
                Log.d(flow.flowName, "Run next work from : " + next.getName());
            }
            flow.runNext(next);
        }
    }

    /**
     * Terminal step that ends the flow as STOP, naming the work recorded by accept as the cause.
     */
    public static final class StopWork extends NamedWork {
        private Work cause;

        public StopWork() {
            super("#Stop manually");
        }

        @Override
        public final void run(WorkFlow flow) {
            flow.finish(false, STOP, this.cause, null);
        }

        @Override
        public final boolean accept(Builder builder, Executable last) {
            // last must be a Work, otherwise the cast throws ClassCastException.
            this.cause = (Work) last;
            return super.accept(builder, last);
        }
    }

    /**
     * Works are collected in call order. A work passed to then becomes current and enters works
     * only when the next then or pushCurrent moves it there.
     */
    public static final class Builder {
        public Work current;
        public final List<Work> works = new ArrayList<>();
        public String name;
        public Predicate predicate;
        public Listener listener;
        public DoneCallback doneCallback;

        public Builder(String name) {
            this.name = name;
        }

        public final Builder then(Work work) {
            this.pushCurrent();
            // A work already in the list does not become current again, leaving current null, so
            // it is not added twice.
            if (CollectionUtil.isEmpty(this.works) || !this.works.contains(work)) {
                this.current = work;
            }
            return this;
        }

        public final <T> Builder thenAll(Work<T>... works) {
            // Does nothing unless there is a current work and every given work is non-null.
            // Otherwise the current work waits on all of them, so thenAll(a, b) lets current
            // process only after both a and b complete.
            if (works != null && works.length != 0) {
                for (Work<T> work : works) {
                    if (!this.isReady(work)) {
                        return this;
                    }
                }
                Work previous = this.current;
                for (Work<T> work : works) {
                    // Each pre-work gets its own proxy, and a callback on it that removes the
                    // pre-work from current's preWorks when it completes.
                    ObservableWork<T> delegate = new ObservableWork<>(work);
                    work.delegate = delegate;
                    if (work.delegate != null) {
                        work.delegate.setDebug(work.debug);
                    }
                    // work完成时候，释放previous work
                    PreWorkDoneCallback observer = new PreWorkDoneCallback(this, previous, work);
                    WorkObservable observable = delegate.observable;
                    observable.registerObserver(observer);
                }
                Work next = this.current;
                if (next.preWorks == null) {
                    next.preWorks = new ArrayList<>();
                }
                next.preWorks.addAll(Arrays.asList(works));
            }
            return this;
        }

        public final <T> Builder setSupplier(Supplier<T> supplier) {
            // The supplier feeds current's input. When the supplier is itself a Work, it also
            // becomes a pre-work, so current processes only after the supplying work completes.
            if (this.isReady(supplier)) {
                this.current.supplier = supplier;
                if (supplier instanceof Work) {
                    this.thenAll((Work<T>) supplier);
                } else if (supplier instanceof ChainSupplier) {
                    List<Work> works = new ArrayList<>();
                    if (!works.isEmpty()) {
                        this.thenAll(works.toArray(new Work[works.size()]));
                    }
                }
            }
            return this;
        }

        public boolean isReady(Object supplier) {
            return current != null && supplier != null;
        }

        public void pushCurrent() {
            if (current != null) {
                works.add(current);
                current = null;
            }
        }

    }

    public interface Predicate {

        boolean test();

    }

    public interface DoneCallback {

        void onFinish();
    }

    public interface Listener {

    }
}
