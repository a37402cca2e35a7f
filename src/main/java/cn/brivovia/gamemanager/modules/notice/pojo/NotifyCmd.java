/*
 * Holds one notice command: a cmd type code, a delay in seconds, extra key-value pairs and a
 * creation time in seconds. The time it should run is found by adding the delay to the creation
 * time. That time also feeds the statistics map. The object can be turned into JSON through
 * fastjson, or passed between Android components as a Parcel, where the write and read methods
 * must keep the same field order.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

@ModelRef
public class NotifyCmd implements Parcelable {

    public static final String NOTIFY_CMD_ALL = "ALL";
    public static final String NOTIFY_CMD_DEBUG = "DE01";
    /**
     * 礼包提示
     */
    public static final String NOTIFY_CMD_GIFT = "PD05";
    /**
     * 大事件提示
     */
    public static final String NOTIFY_CMD_BIG_EVENT = "PD06";
    public static final String NOTIFY_CMD_SY01 = "SY01";
    public static final String NOTIFY_CMD_SY02 = "SY02";
    /**
     * 安装提示
     */
    public static final String NOTIFY_CMD_INSTALL = "INSTALL";
    /**
     * 更新提示
     */
    public static final String NOTIFY_CMD_UPGRADE = "UPGRADE";
    /**
     * 自定义数据
     */
    public static final String NOTIFY_CMD_CUSTOM = "OP04";

    /**
     * 类型
     */
    public String cmd;
    /**
     * 执行延迟（单位：秒）
     */
    public int execDelay;
    /**
     * 扩展字段，自定义键-值对
     */
    public Map<String, String> ext;
    /**
     * 创建时间（单位：秒）
     */
    public long createTime;

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * Both values are seconds, so the result is in seconds too. For example, createTime 1000 and
     * execDelay 30 give 1030.
     */
    public long getExecTimeStamp() {
        return createTime + execDelay;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so collections and
     * equals(Object) calls still compare identity. Two commands match when they have the same
     * execDelay and the same non-null cmd. Neither ext nor createTime is compared. A null cmd only
     * ever matches its own instance.
     */
    public boolean equals(NotifyCmd cmd) {
        if (cmd == null) return false;
        if (this == cmd) return true;
        if (execDelay == cmd.execDelay && this.cmd != null && this.cmd.equals(cmd.cmd)) return true;
        return false;
    }

    /**
     * k1 is the creation time in seconds, while k3 is the run time in milliseconds. For example, a
     * run time of 1030 becomes "1030000". k2 holds the raw cmd, which may be null, while k7 holds
     * String.valueOf(cmd), which turns a null cmd into "null".
     */
    public Map<String, String> buildStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("k1", String.valueOf(createTime));
        map.put("k2", this.cmd);
        map.put("k7", String.valueOf(this.cmd));
        map.put("k3", String.valueOf(getExecTimeStamp() * 1000));
        map.put("k5", "from_desktop");
        return map;
    }

    public NotifyCmd(){
        // The creation time is stamped in seconds when the object is built. The Parcel constructor
        // does not call this one; it restores the time it reads instead.
        createTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmd);
        dest.writeInt(this.execDelay);
        // ext must be non-null here, and only the size and entries are written, never a null
        // marker.
        dest.writeInt(this.ext.size());
        for (Map.Entry<String, String> entry : this.ext.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeLong(this.createTime);
    }

    /**
     * Fields are read back in exactly the order writeToParcel wrote them, so after reading ext is
     * always a non-null map.
     */
    protected NotifyCmd(Parcel in) {
        this.cmd = in.readString();
        this.execDelay = in.readInt();
        int extSize = in.readInt();
        this.ext = new HashMap<String, String>(extSize);
        for (int i = 0; i < extSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.ext.put(key, value);
        }
        this.createTime = in.readLong();
    }

    public static final Creator<NotifyCmd> CREATOR = new Creator<NotifyCmd>() {
        @Override
        public NotifyCmd createFromParcel(Parcel source) {
            return new NotifyCmd(source);
        }

        @Override
        public NotifyCmd[] newArray(int size) {
            return new NotifyCmd[size];
        }
    };
}
