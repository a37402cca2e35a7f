/*
 * Quoted comment summary with an id, a deleted flag, an author and text, parceled in that order.
 * ComCommentVO nests it as quoteCommentInfo.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class ComQuoteCommentInfo implements Parcelable {

    public int id;
    public boolean isDeleted;
    public UserSimpleInfo userSimpleInfo;
    /**
     * 评价
     */
    public String comment;

    ComQuoteCommentInfo(Parcel in) {
        id = in.readInt();
        // The deleted flag travels as an int. writeToParcel sends 1 for true and 0 for false, and
        // any non-zero value reads back as true.
        isDeleted = in.readInt() != 0;
        // A null author written by writeParcelable is read back as null here.
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        comment = in.readString();
    }

    public ComQuoteCommentInfo() {
    }

    public static final Creator<ComQuoteCommentInfo> CREATOR = new ComQuoteCommentInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeParcelable(userSimpleInfo, flags);
        dest.writeString(comment);
    }
}
