/*
 * Mutable holder for a byte count, zero until setBytes is called.
 */
package cn.uc.downloadlib.parameter;

public class ProgressCounter {
    private long bytes;

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
    
    public long getBytes() {
        return this.bytes;
    }
}
