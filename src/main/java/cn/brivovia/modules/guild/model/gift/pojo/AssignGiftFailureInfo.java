/*
 * Holds one member's failed gift assignment and carries it across a Parcel.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分礼包失败列表
 */
public class AssignGiftFailureInfo implements Parcelable{

    public long ucid;
    public String name;
    // 分配失败的原因
    public int failureCode;
    // 分配失败的原因
    public String failureMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id as a long, then the name, code and message. The Parcel constructor must read
     * them back in exactly this order and with the same types, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(ucid);
        out.writeString(name);
        out.writeInt(failureCode);
        out.writeString(failureMsg);
    }

    public static final Creator<AssignGiftFailureInfo> CREATOR
            = new Creator<AssignGiftFailureInfo>() {

        @Override
        public AssignGiftFailureInfo[] newArray(int size) {
            return new AssignGiftFailureInfo[size];
        }

        @Override
        public AssignGiftFailureInfo createFromParcel(Parcel in) {
            return new AssignGiftFailureInfo(in);
        }
    };

    public AssignGiftFailureInfo() {

    }

    /**
     * Used only by CREATOR to rebuild an instance from a Parcel.
     */
    private AssignGiftFailureInfo(Parcel in) {
        ucid = in.readLong();
        name = in.readString();
        failureCode = in.readInt();
        failureMsg = in.readString();
    }
}
