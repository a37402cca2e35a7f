/*
 * Mutable holder for one stored stat record: type, raw payload bytes, version and timestamp, plus
 * an optional priority and tag. The four-argument constructor leaves priority at 0 and tag null;
 * the six-argument one chains to it.
 */
package cn.brivovia.library.stat.core;

public class StatRecord {
    public int type;
    public byte[] payload;
    public int version;
    public long timestamp;
    public String tag;
    public int priority;

    public StatRecord(int type, byte[] payload, int version, long timestamp) {
        super();
        this.type = type;
        this.payload = payload;
        this.version = version;
        this.timestamp = timestamp;
    }

    public StatRecord(int type, byte[] payload, int version, long timestamp, int priority, String tag) {
        this(type, payload, version, timestamp);
        this.priority = priority;
        this.tag = tag;
    }
}
