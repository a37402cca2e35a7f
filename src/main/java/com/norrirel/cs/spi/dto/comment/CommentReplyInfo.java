/*
 * One reply with counts, text, a time string, two UserSimpleInfo objects and flags. It is parceled
 * as a fixed sequence of ints, strings and nested objects.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class CommentReplyInfo implements Parcelable {

    public int id;
    public int supportCount;
    public int downs;
    public String comment;
    public String createTime;
    /**
     * Each of the two UserSimpleInfo fields is parceled separately with its own null marker, so
     * either one can be null independently.
     */
    public UserSimpleInfo targetUserInfo;
    public int attitudeStatus;
    public boolean hasSupported;
    public UserSimpleInfo userSimpleInfo;
    public int isOfficial;

    /**
     * Both UserSimpleInfo reads use the same class loader. Their positions, one after createTime
     * and one after hasSupported, must match writeToParcel.
     */
    CommentReplyInfo(Parcel in) {
        id = in.readInt();
        supportCount = in.readInt();
        downs = in.readInt();
        comment = in.readString();
        createTime = in.readString();
        targetUserInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        attitudeStatus = in.readInt();
        // Reads back true for any non-zero int; writeToParcel only sends 1 or 0.
        hasSupported = in.readInt() != 0;
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        // Unlike hasSupported, isOfficial stays an int on the wire, so any value round-trips
        // unchanged.
        isOfficial = in.readInt();
    }

    public CommentReplyInfo() {
    }

    public static final Creator<CommentReplyInfo> CREATOR = new CommentReplyInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(supportCount);
        dest.writeInt(downs);
        dest.writeString(comment);
        dest.writeString(createTime);
        dest.writeParcelable(targetUserInfo, flags);
        dest.writeInt(attitudeStatus);
        dest.writeInt(hasSupported ? 1 : 0);
        dest.writeParcelable(userSimpleInfo, flags);
        dest.writeInt(isOfficial);
    }
}
