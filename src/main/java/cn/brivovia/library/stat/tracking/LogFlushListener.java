package cn.brivovia.library.stat.tracking;

/**
 * Told to write queued stat lines to storage and to upload stored records of a priority
 * (1 uploads all).
 */
public interface LogFlushListener {
    void flush();

    void sendStoredStats(int priority);
}
