package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;

/**
 * An info-flow entry of the game detail list (article, video, gift news): the list item plus its
 * label, its order time in milliseconds, whether it is pinned and whether the user has read it.
 */
public class BaseInfoFlowType extends GameDetailData {
    public String tag;
    public long orderTime;
    public boolean isTop;
    public boolean isRead;

    public BaseInfoFlowType() {
    }

    protected BaseInfoFlowType(Parcel in) {
        super(in);
        this.tag = in.readString();
        this.orderTime = in.readLong();
        this.isTop = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tag);
        dest.writeLong(this.orderTime);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    public static final Creator<BaseInfoFlowType> CREATOR = new Creator<BaseInfoFlowType>() {
        @Override
        public BaseInfoFlowType createFromParcel(Parcel source) {
            return new BaseInfoFlowType(source);
        }

        @Override
        public BaseInfoFlowType[] newArray(int size) {
            return new BaseInfoFlowType[size];
        }
    };
}
