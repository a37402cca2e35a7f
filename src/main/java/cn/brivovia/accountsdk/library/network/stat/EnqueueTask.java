/*
 * Appends one committed event string to StatBuilder.pendingLogs, then flushes the batch when due.
 * A flush happens when more than 30000 ms have passed since the last flush, a check that applies
 * only once a first flush has set lastFlushTime. It also happens when the list holds 64 or more
 * entries, so the 64th append triggers it.
 */
package cn.brivovia.accountsdk.library.network.stat;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.Asserts;

final class EnqueueTask implements Runnable {
    final StatBuilder builder;

    EnqueueTask(StatBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        StatBuilder.pendingLogs.add(builder.toString());

        boolean flush;
        Asserts.check(TaskScheduler.isOnThread(ThreadType.BACKGROUND), "为的保证同步，请在background线程访问logcache变量");
        if (StatBuilder.lastFlushTime > 0 && System.currentTimeMillis() - StatBuilder.lastFlushTime > 30000) {
            // 距上次上传已超过30秒
            Logger.info("BG-STAT", "距离上次上传超过时间阈值，需要上传");
            flush = true;
        } else if (StatBuilder.pendingLogs.size() >= 64) {
            Logger.info("BG-STAT", "内存日志累计超过一定条数，需要上传");
            flush = true;
        } else {
            flush = false;
        }

        if (flush) {
            StatBuilder.flushPendingLogs();
        }
    }
}
