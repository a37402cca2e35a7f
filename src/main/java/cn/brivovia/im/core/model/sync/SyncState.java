/*
 * Holds the sync progress for one key: a token, cursor, sequence number, highest sequence seen and
 * flags. Every setter stores its value except setMaxSeq, which only raises the stored maximum. The
 * key is set at construction, and setKey takes an int that is widened to long.
 */
package cn.brivovia.im.core.model.sync;

import cn.brivovia.im.push.model.MainKeyProvider;


public class SyncState implements MainKeyProvider {
    private String token;

    private int cursor;

    private int seq;

    private long key;

    private int maxSeq;

    private int flags;

    public SyncState(long key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public long getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getMaxSeq() {
        return maxSeq;
    }

    /**
     * Keeps the larger value, so maxSeq never drops: with 10 stored, setMaxSeq(7) leaves 10 and
     * setMaxSeq(12) gives 12.
     */
    public void setMaxSeq(int maxSeq) {
        this.maxSeq = Math.max(this.maxSeq, maxSeq);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public long getMainKey() {
        return 0;
    }
}
