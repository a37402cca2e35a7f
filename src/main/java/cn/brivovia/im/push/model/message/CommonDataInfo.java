/*
 * Carries a typed JSON payload addressed to a target id, with a timestamp and server id, across
 * Android Parcels. The payload travels through the parcel as its JSON text, and the private Parcel
 * constructor, reached through CREATOR, reads the fields back in the same order writeToParcel
 * wrote them. Identity in equals and hashCode rests on target id, type, server id and target id
 * type, so two instances that differ only in payload or timestamp are equal.
 */
package cn.brivovia.im.push.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.im.push.util.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model representing a data in common style.
 */
public class CommonDataInfo implements Parcelable, Cloneable {

    public static final String TYPE_UNKNOWN = "unknown";

    private long mTargetId;

    private JSONObject mData;

    /**
     * Starts as TYPE_UNKNOWN rather than null because equals and hashCode call methods on it.
     */
    private String mType = TYPE_UNKNOWN;

    private long mTimestamp;

    private int mServerId;

    private int mTargetIdType;

    public long getTargetId() {
        return mTargetId;
    }

    public void setTargetId(final long mSessionId) {
        mTargetId = mSessionId;
    }

    public JSONObject getData() {
        return mData;
    }

    public void setData(final JSONObject mData) {
        this.mData = mData;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String mType) {
        this.mType = mType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(final long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public int getServerId() {
        return mServerId;
    }

    public void setServerId(final int mServerId) {
        this.mServerId = mServerId;
    }

    public int getTargetIdType() {
        return mTargetIdType;
    }

    public void setTargetIdType(final int mTargetIdType) {
        this.mTargetIdType = mTargetIdType;
    }

    @Override public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final CommonDataInfo that = (CommonDataInfo) o;

        if (mServerId != that.mServerId)
            return false;
        if (mTargetId != that.mTargetId)
            return false;
        if (mTargetIdType != that.mTargetIdType)
            return false;
        if (!mType.equals(that.mType))
            return false;

        return true;
    }

    @Override public int hashCode() {
        // Folds the 64-bit target id into an int by XOR of its high and low halves, then mixes in
        // the other fields with the usual 31 multiplier; these are the same fields equals
        // compares, which keeps equal objects at equal hashes.
        int result = (int) (mTargetId ^ (mTargetId >>> 32));
        result = 31 * result + mType.hashCode();
        result = 31 * result + mServerId;
        result = 31 * result + mTargetIdType;
        return result;
    }

    @Override public String toString() {
        return "CommonDataInfo{" +
                "type=" + mType +
                ", timestamp=" + mTimestamp +
                ", serverId=" + mServerId +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mTargetId);
        // A null payload is written as the empty string, and the reading side turns that back into
        // a null payload.
        dest.writeString(mData != null ? mData.toString() : "");
        dest.writeString(mType);
        dest.writeLong(mTimestamp);
        dest.writeInt(mServerId);
        dest.writeInt(mTargetIdType);
    }

    public CommonDataInfo() {
    }

    private CommonDataInfo(Parcel in) {
        mTargetId = in.readLong();
        String dataString = in.readString();
        // Empty or absent text leaves mData null. Text that is not a valid JSON object is logged
        // and also leaves it null, so reading goes on to the next fields instead of failing.
        if (dataString != null && dataString.length() > 0) {
            try {
                mData = new JSONObject(dataString);
            } catch (JSONException e) {
                LogProxy.warn("CommonDataInfo", "CommonDataInfo(Parcel)", e);
            }
        }
        // Reads must follow the exact order and types of writeToParcel; one shifted read would
        // mis-assign every later field.
        mType = in.readString();
        mTimestamp = in.readLong();
        mServerId = in.readInt();
        mTargetIdType = in.readInt();
    }

    public static final Parcelable.Creator<CommonDataInfo> CREATOR = new Parcelable.Creator<CommonDataInfo>() {

        public CommonDataInfo createFromParcel(Parcel source) {
            return new CommonDataInfo(source);
        }

        public CommonDataInfo[] newArray(int size) {
            return new CommonDataInfo[size];
        }
    };
}
