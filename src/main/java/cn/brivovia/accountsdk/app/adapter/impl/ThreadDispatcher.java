/*
 * Serves the core ThreadDispatcher by handing work to TaskScheduler: runOnWorker uses the NETWORK
 * thread type and runOnMain the UI one, with no queueing of its own.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 * 线程调度器
 * </pre>
 * 
 */
public final class ThreadDispatcher implements cn.brivovia.accountsdk.core.client.ThreadDispatcher {
    
    static AtomicInteger counter = new AtomicInteger(0);

    @Override
    public void runOnWorker(Runnable r) {
        TaskScheduler.execute(ThreadType.NETWORK, r);
    }

    @Override
    public void runOnMain(Runnable r) {
        TaskScheduler.execute(ThreadType.UI, r);
    }
    
}
