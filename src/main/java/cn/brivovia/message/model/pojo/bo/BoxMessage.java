/*
 * Holds one message-center entry as an Android Parcelable. The entry is built from four nested
 * zone objects (icon, description, detail and extension) plus type, time and read-state fields.
 * writeToParcel and the Parcel constructor must stay in lockstep, because the fields are read back
 * by position. Besides accessors, the class derives bizType from a JSON event and turns a few
 * fields into a string map for statistics.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DateUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A box message represents a message entity in the system's message center, containing various infos
 */
public class BoxMessage implements Parcelable {

    /**
     * Android rebuilds instances through this public static field. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<BoxMessage> CREATOR = new Creator<BoxMessage>() {
        @Override
        public BoxMessage createFromParcel(Parcel in) {
            return new BoxMessage(in);
        }

        @Override
        public BoxMessage[] newArray(int size) {
            return new BoxMessage[size];
        }
    };
    /**
     * This is the first value in the parcel and the k1 value in buildStatMap.
     */
    private String msgId;
    /**
     * 消息信息显示的权重
     */
    private int weight = 0;
    /**
     * 排序使用的过期时间
     */
    private long sortedExpireTime = 0;
    private int msgType;
    private int displayType;
    private int remindType;
    //消息创建的时间戳
    private long msgTime;
    //Time the message was received
    private long receiveTime;
    private int mReadStatus;
    /**
     * Any of the four zones may be null; writeParcelable and readParcelable carry a null through
     * as null.
     */
    private MsgIconZone iconZone;
    private MsgDesZone desZone;
    private MsgDetailZone detailZone;
    private MsgExtZone extZone;
    /**
     * 消息所属的业务类型
     */
    private String bizType;

    public BoxMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one string, three ints, two longs, one int,
     * then the four zones. Reordering either side shifts every later read onto the wrong bytes.
     * Fields that are not in the parcel, such as weight, sortedExpireTime and bizType, keep their
     * initial values.
     */
    protected BoxMessage(Parcel in) {
        msgId = in.readString();
        msgType = in.readInt();
        displayType = in.readInt();
        remindType = in.readInt();
        msgTime = in.readLong();
        receiveTime = in.readLong();
        mReadStatus = in.readInt();
        // Each zone read passes that zone's class loader so the class name stored by
        // writeParcelable can be resolved.
        iconZone = in.readParcelable(MsgIconZone.class.getClassLoader());
        desZone = in.readParcelable(MsgDesZone.class.getClassLoader());
        detailZone = in.readParcelable(MsgDetailZone.class.getClassLoader());
        extZone = in.readParcelable(MsgExtZone.class.getClassLoader());
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public MsgIconZone getIconZone() {
        return iconZone;
    }

    public void setIconZone(MsgIconZone iconZone) {
        this.iconZone = iconZone;
    }

    public MsgDesZone getDesZone() {
        return desZone;
    }

    public void setDesZone(MsgDesZone desZone) {
        this.desZone = desZone;
    }

    public MsgDetailZone getDetailZone() {
        return detailZone;
    }

    public void setDetailZone(MsgDetailZone detailZone) {
        this.detailZone = detailZone;
    }

    public MsgExtZone getExtZone() {
        return extZone;
    }

    public void setExtZone(MsgExtZone extZone) {
        this.extZone = extZone;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    public void setReadStatus(int readStatus) {
        mReadStatus = readStatus;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getSortedExpireTime() {
        return sortedExpireTime;
    }

    public void setSortedExpireTime(long sortedExpireTime) {
        this.sortedExpireTime = sortedExpireTime;
    }

    /**
     * Sets bizType to the event's module and type strings joined with no separator. A null event
     * leaves bizType unchanged.
     */
    public void setAgooEvent(JSONObject event) {
        if (event != null) {
            // Example: module "forum" and type "reply" give "forumreply". A null value is
            // formatted as the text "null".
            bizType = String.format("%s%s", event.getString("module"), event.getString("type"));
        }
    }

    /**
     * Builds a new map on each call from the current field values. msgId and bizType go in as they
     * are and may be null. msgType and msgTime become decimal strings; for example, msgType 3
     * gives "3".
     */
    public Map<String, String> buildStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("k1", msgId);
        map.put("k2", bizType);
        map.put("k7", String.valueOf(msgType));
        map.put("k3", String.valueOf(msgTime));
        // k5 holds a fixed string that does not depend on the message.
        map.put("k5", "from_message_box");
        return map;
    }

    @Override
    public String toString() {
        // Prints msgTime and sortedExpireTime both raw and through
        // DateUtil.formatCompactTimestamp, and prints the nested zones through their own toString.
        return "BoxMessage{" +
                " lastReadTime = " + DateUtil.formatCompactTimestamp(msgTime) +
                ", msgId='" + msgId + '\'' +
                ", weight=" + weight +
                ", sortedExpireTime=" + sortedExpireTime +
                ", sortedExpireTime=" + DateUtil.formatCompactTimestamp(sortedExpireTime) +
                ", msgType=" + msgType +
                ", displayType=" + displayType +
                ", remindType=" + remindType +
                ", msgTime=" + msgTime +
                ", receiveTime=" + receiveTime +
                ", mReadStatus=" + mReadStatus +
                ", iconZone=" + iconZone +
                ", desZone=" + desZone +
                ", detailZone=" + detailZone +
                ", extZone=" + extZone +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field; flags are passed on to each nested zone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeInt(msgType);
        dest.writeInt(displayType);
        dest.writeInt(remindType);
        dest.writeLong(msgTime);
        dest.writeLong(receiveTime);
        dest.writeInt(mReadStatus);
        dest.writeParcelable(iconZone, flags);
        dest.writeParcelable(desZone, flags);
        dest.writeParcelable(detailZone, flags);
        dest.writeParcelable(extZone, flags);
    }

}
