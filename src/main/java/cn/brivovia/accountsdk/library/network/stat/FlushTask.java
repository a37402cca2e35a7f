/*
 * Runs StatBuilder.flushPendingLogs; StatBuilder.flush queues it on the BACKGROUND thread.
 */
package cn.brivovia.accountsdk.library.network.stat;

final class FlushTask implements Runnable {
    @Override
    public final void run() {
        StatBuilder.flushPendingLogs();
    }
}
