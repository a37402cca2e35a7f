package cn.brivovia.library.stat.tracking;

/**
 * One stored stat record: the (encrypted) data of a flush, its priority and when it was stored.
 */
public class StatEntry {
    public final long id;
    public final byte[] data;
    public final int priority;
    public final long insertTime;

    public StatEntry(long id, byte[] data, int priority, long insertTime) {
        this.id = id;
        this.data = data;
        this.priority = priority;
        this.insertTime = insertTime;
    }
}
