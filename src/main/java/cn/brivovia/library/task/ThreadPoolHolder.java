/*
 * Supplies the task package's thread pools: one shared pool sized from the processor count and
 * built on first request under the class lock, and a new single-thread pool per call. Both name
 * their threads through NamedThreadFactory.
 */
package cn.brivovia.library.task;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadPoolHolder {

    private static final int SINGLE_POOL_SIZE = 1;

    private static ExecutorService cpuPool;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Example: 4 processors give 5 core and 9 maximum threads. Because POOL_WORK_QUEUE has no
     * bound, tasks wait in it once the core threads are busy rather than adding threads up to the
     * maximum.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>();

    synchronized static ExecutorService getCpuPool() {
        if (cpuPool == null) {
            cpuPool = createCpuPool();
        }
        return cpuPool;
    }


    private static ExecutorService createCpuPool() {
        // The one-second keep-alive applies only to threads above the core count.
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE,
                new NamedThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    static ExecutorService createSingleThreadPool() {
        // AbortPolicy makes execute throw RejectedExecutionException once the pool is shut down.
        return new ThreadPoolExecutor(SINGLE_POOL_SIZE, SINGLE_POOL_SIZE, 0, TimeUnit.MICROSECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * poolNumber counts factories and totalThreadCount counts threads across all factories,
         * while threadNumber counts only this factory's threads. Example name:
         * pool-id-2-thread-id-3-total-thread-num-7.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private static final AtomicInteger totalThreadCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();

            namePrefix = "pool" +
                    "-id-" +
                    poolNumber.getAndIncrement();
        }

        public Thread newThread(@NonNull Runnable r) {
            // A stack size of 0 leaves the choice of stack size to the platform.
            Thread t = new Thread(group, r, namePrefix + "-" + "thread" + "-id" + "-" + threadNumber.getAndIncrement() + "-total-thread-num-" + totalThreadCount.getAndIncrement(), 0);
            // A new thread inherits daemon status and priority from its creator, so both are reset
            // here to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }


}
