/*
 * Creator behind CommentReplyInfo.CREATOR. createFromParcel delegates to the Parcel constructor,
 * and newArray returns an array of the requested size with null slots.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentReplyInfoCreator implements Parcelable.Creator<CommentReplyInfo> {

    @Override
    public CommentReplyInfo createFromParcel(Parcel source) {
        return new CommentReplyInfo(source);
    }

    @Override
    public CommentReplyInfo[] newArray(int size) {
        return new CommentReplyInfo[size];
    }

}
