/*
 * Runs a list of startup tasks once, split between the calling thread and background threads, and
 * then runs any sub flows. addTask wraps each task in an InitTaskEntry. execute moves the status
 * from UNSTART through INITING to INITED, calls runTasks under the tasks lock, notifies the
 * listener and executes each sub flow in turn. Adds and the run both lock the tasks list, so an
 * add made during execute waits until runTasks returns.
 */
package cn.brivovia.gamemanager.startup.init.timing;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.WorkerThread;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Starter task flow
 */
public class InitTaskFlow implements InitTask {

    // Execution policies
    public static ExecutionPolicy immediatePolicy = new NormalPolicy();
    public static ExecutionPolicy normalPolicy = new AsyncPolicy();
    public static ExecutionPolicy delayedPolicy = new DelayedPolicy();

    protected String flowName = "InitTaskFlow";

    protected FlowStatus status;


    protected Map<String, FlowStatus> taskStates;

    private ArrayList<InitTaskEntry> tasks;

    private HashSet<InitTaskFlow> subFlows;

    protected FlowListener listener;

    public InitTaskFlow() {
        status = FlowStatus.UNSTART;
        initCollections();
    }

    public InitTaskFlow(String flowName) {
        this.status = FlowStatus.UNSTART;
        this.flowName = flowName;
        initCollections();
    }

    public final void setListener(FlowListener flowListener) {
        this.listener = flowListener;
    }

    private void initCollections() {
        taskStates = new HashMap<>();
        tasks = new ArrayList<>();
        subFlows = new HashSet<>();
    }

    public final FlowStatus getStatus() {
        return this.status;
    }

    /**
     * add boot task
     *
     * @param InitTaskName task name
     * @param InitTask       initTask
     * @param priority     execution policy
     * @param threadType   thread type
     * @param order        order
     */
    public final void addTask(String InitTaskName, InitTask InitTask, ExecutionPolicy priority, int threadType, int order) {
        // A null task is ignored, and an empty name is replaced by one built from the task's
        // toString.
        if (InitTask != null) {
            if (TextUtils.isEmpty(InitTaskName)) {
                InitTaskName = "InitTask" + InitTask.toString();
            }
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            InitTaskEntry entry = new InitTaskEntry(InitTaskName, InitTask, priority, threadType, order, null);
            synchronized (tasks) {
                tasks.add(entry);
            }
        }
    }

    /**
     * Runs the queued tasks once, then the sub flows.
     */
    @Override
    public synchronized void execute() {
        FlowStatus status = this.status;
        // Only the first call runs the tasks. execute is synchronized, so a concurrent or repeated
        // call sees a later status and only logs a warning.
        if (status != FlowStatus.UNSTART) {
            StatLogger.logWarning("initFlow#Cannot execute init process for action: " + flowName + ", current status: " + status.toString());
        } else {
            this.status = FlowStatus.INITING;
            synchronized (tasks) {
                runTasks(tasks);
            }
            // INITED is set when runTasks returns. That covers inline tasks but not dispatched
            // ones, which may still be running when the listener is called.
            this.status = FlowStatus.INITED;
            if (listener != null) {
                listener.onComplete();
            }
            if (subFlows != null && subFlows.size() > 0) {
                synchronized (subFlows) {
                    // Sub flows run one after another on this thread, each with its own UNSTART
                    // check.
                    for (InitTaskFlow subFlow : subFlows) {
                        subFlow.execute();
                    }
                }
            }
        }
    }

    private void runTasks(List<InitTaskEntry> list) {
        // mode 2 runs on the calling thread after the loop, mode 1 is dispatched to an executor
        ArrayList<InitTaskEntry> arrayList = null;
        for (InitTaskEntry task : list) {
            if (task != null && task.hasState("todo")) {
                if (2 == task.getRunMode()) {
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(task);
                } else if (1 == task.getRunMode()) {
                    TaskRunnable runnable = new TaskRunnable(this, ThreadType.OTHER, TaskPriority.HIGHER, task);
                    // Thread type 5 goes to TaskExecutor and thread type 1 to the WorkerThread,
                    // which is started first if needed. Any other value leaves the entry
                    // undispatched.
                    if (task.threadType == 5) {
                        TaskExecutor.execute(runnable);
                    } else if (task.threadType == 1) {
                        WorkerThread.ensureStarted();
                        WorkerThread.post(runnable);
                    }
                }
            }
        }
        // Inline entries run only after every background entry has been dispatched, so background
        // work starts before the caller blocks.
        if (arrayList != null && arrayList.size() > 0) {
            for (InitTaskEntry entry : arrayList) {
                entry.execute();
            }
        }
    }
}
