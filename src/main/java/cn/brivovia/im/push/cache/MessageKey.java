/*
 * Identifies a message by server id, business type and target id, and supplies the total order
 * that MessageIdCache sorts by. Each key reads and writes itself as a fixed 20-byte record: an int
 * bizType, then longs targetId and serverId.
 */
package cn.brivovia.im.push.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class MessageKey {
    private int bizType;
    private long targetId;
    private long serverId;

    public MessageKey(){}
    public MessageKey(int bizType, long targetId, long serverId){
        this.bizType = bizType;
        this.targetId = targetId;
        this.serverId = serverId;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    /**
     * Compares serverId first, then bizType, then targetId, and returns a signed difference;
     * callers use only its sign. A key with bizType 1 and one with bizType 2, both with serverId
     * 100, tie on serverId and compare as 1 - 2 = -1.
     */
    public long compare(MessageKey o) {
        long result = diff(serverId, o.getServerId());
        if (result == 0) {
            result = diff(bizType,o.getBizType());
            if (result == 0) {
                result = diff(targetId, o.getTargetId());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "("+bizType+" "+targetId+" "+serverId+")";
    }

    public void write(DataOutputStream dos) throws Exception{
        dos.writeInt(bizType);
        dos.writeLong(targetId);
        dos.writeLong(serverId);
    }
    public void read(DataInputStream dis) throws Exception {
        setBizType(dis.readInt());
        setTargetId(dis.readLong());
        setServerId(dis.readLong());
    }

    private long diff(long a, long b) {
        //  int 转 long 没有精度损失
        return a - b;
    }
}
