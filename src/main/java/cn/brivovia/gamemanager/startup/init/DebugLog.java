/*
 * Collects tasks into a current InitTaskFlow. The one-argument addTask seals that flow with a
 * final task and swaps in a fresh flow for later tasks. The sealed flow then runs once, the first
 * time the main looper goes idle.
 */
package cn.brivovia.gamemanager.startup.init;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import cn.brivovia.gamemanager.startup.init.timing.ExecutionPolicy;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;

/**
 * 主线程空闲时执行的启动收尾流程。addTask(InitTask) 添加最后一个任务，并在主线程下次空闲时执行整个流程。
 */
final class DebugLog {
    private static InitTaskFlow idleFlow = new InitTaskFlow("IdleInitFlow");

    private DebugLog() {
    }

    /**
     * Tasks join whichever flow is current, so tasks added after a sealing call go into the next
     * batch.
     */
    static void addTask(String name, InitTask task, ExecutionPolicy policy, int threadType, int runMode) {
        idleFlow.addTask(name, task, policy, threadType, runMode);
    }

    static void addTask(InitTask lastTask) {
        // The flow is captured before the field is replaced, so the idle handler runs the sealed
        // batch and not the new empty one.
        final InitTaskFlow flow = idleFlow;
        flow.addTask("IdleInitFlowLast", lastTask, InitTaskFlow.immediatePolicy, 5, 2);
        idleFlow = new InitTaskFlow("IdleInitFlow");
        // Looper.myQueue returns the calling thread's queue, so the handler is registered from a
        // runnable posted to the main thread, even when the caller is on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        flow.execute();
                        // Returning false removes the handler after its first run, so the flow
                        // executes once.
                        return false;
                    }
                });
            }
        });
    }
}
