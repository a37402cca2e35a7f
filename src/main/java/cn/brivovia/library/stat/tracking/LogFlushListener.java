package cn.brivovia.library.stat.tracking;

/**
 * A log store that is told when to write its pending logs (flush) and when to send what it has
 * stored (by priority; 1 sends everything). Each method also answers under the other name its
 * implementers use, so an implementation gives one of each pair.
 */
public interface LogFlushListener {
    default void flush() {
        flushLogs();
    }

    default void sendStoredStats(int priority) {
        sendLogs(priority);
    }

    default void flushLogs() {
        flush();
    }

    default void sendLogs(int priority) {
        sendStoredStats(priority);
    }
}
