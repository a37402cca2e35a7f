/*
 * Hands out the executors of the gateway calls as shared static state. Requests go to one pool,
 * which the app may install through setRequestExecutor. Callbacks go to one of four lazily built
 * single-thread executors, chosen from a caller's hash. Threads for both come from NamedFactory
 * and are daemon threads.
 */
package com.alibaba.mbg.maga.android.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pools of the gateway calls: requests on the app's pool (or a cached pool), callbacks on a few
 * single threads chosen by a hash, so the callbacks of one call keep their order.
 */
public final class MagaSDKThreadPoolExecutorFactory {

    /**
     * Number of callback lanes; changing it remaps every hash to a different lane.
     */
    private static final int CALLBACK_THREADS = 4;
    private static volatile ExecutorService requestExecutor;
    private static final ExecutorService[] CALLBACK_EXECUTORS = new ExecutorService[CALLBACK_THREADS];

    private MagaSDKThreadPoolExecutorFactory() {
    }

    public static void setRequestExecutor(ExecutorService executor) {
        requestExecutor = executor;
    }

    /**
     * Synchronized so that two first callers cannot each build a cached pool; an executor
     * installed earlier is returned as is.
     */
    public static synchronized ExecutorService getRequestExecutor() {
        if (requestExecutor == null) {
            requestExecutor = Executors.newCachedThreadPool(new NamedFactory("maga-request"));
        }
        return requestExecutor;
    }

    public static void submitRequestTask(Runnable task) {
        getRequestExecutor().execute(task);
    }

    public static void submitCallbackTask(int hash, Runnable task) {
        // Masking off the sign bit keeps the index non-negative: a hash of -1 becomes
        // Integer.MAX_VALUE, and MAX_VALUE % 4 = 3. Equal hashes always land on the same single
        // thread, which runs their tasks in submit order.
        int index = (hash & Integer.MAX_VALUE) % CALLBACK_THREADS;
        ExecutorService executor;
        // Lane creation is locked so a lane never gets two executors; execute itself runs outside
        // the lock.
        synchronized (CALLBACK_EXECUTORS) {
            executor = CALLBACK_EXECUTORS[index];
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(new NamedFactory("maga-callback-" + index));
                CALLBACK_EXECUTORS[index] = executor;
            }
        }
        executor.execute(task);
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    }
}
