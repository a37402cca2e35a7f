/*
 * Background wait in the quit sequence. It blocks until the stat service signals stop through the
 * latch or 500 ms pass, logs how long it waited, then hands off to QuitRunnable on the main
 * thread.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class QuitWaitTask extends BaseTask {
    final CountDownLatch latch;

    QuitWaitTask(ThreadType type, CountDownLatch latch) {
        super(type);
        this.latch = latch;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        try {
            StatLogger.log("QuitHelper quit waiting...");
            // The await result is ignored, so a timeout or an interrupt lets the quit continue
            // just as the signal does.
            latch.await(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        StatLogger.log("QuitHelper quit wait time=" + (System.currentTimeMillis() - now));
        TaskExecutor.runOnMainThread(new QuitRunnable(this));
    }
}
