/*
 * Moves one barrage entry (text, author info, like flag, type and id) across Android Parcels. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances on the receiving side.
 */
package com.norrirel.cs.spi.dto.user.feed.barrage;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class Barrage
        implements Parcelable {
    /**
     * The framework finds this by name; BarrageCreator forwards to the package-private Parcel
     * constructor.
     */
    public static final Creator<Barrage> CREATOR = new BarrageCreator();
    /**
     * 是否已点赞
     */
    public boolean hasSupported;
    /**
     * 弹幕内容
     */
    public String barrage;
    /**
     * 用户信息
     */
    public UserSimpleInfo userSimpleInfo;
    public int type;
    /**
     * 弹幕id
     */
    public long commentId;


    /**
     * constructor
     */
    public Barrage() {
    }


    /**
     * constructor
     */
    Barrage(final Parcel in) {
        // The boolean travels as an int, so any nonzero value reads back as true, which matches
        // the 1 or 0 written below.
        this.hasSupported = in.readInt() != 0;
        this.barrage = in.readString();
        // The nested object is rebuilt with UserSimpleInfo's class loader, and a null written by
        // the sender reads back as null.
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.type = in.readInt();
        this.commentId = in.readLong();
    }


    /**
     * @return describe contents
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeToParcel
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order must mirror the Parcel constructor; swapping two writes would shift
        // every later read.
        dest.writeInt(this.hasSupported
                              ? 1
                              : 0);
        dest.writeString(this.barrage);
        dest.writeParcelable(this.userSimpleInfo,
                             flags);
        dest.writeInt(this.type);
        dest.writeLong(this.commentId);
    }
}
