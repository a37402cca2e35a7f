/*
 * Parcelable.Creator for CommentReplyVO. createFromParcel passes the Parcel to the CommentReplyVO
 * constructor, and newArray allocates a null-filled array of the requested size.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentReplyVOCreator implements Parcelable.Creator<CommentReplyVO> {

    @Override
    public CommentReplyVO createFromParcel(Parcel source) {
        return new CommentReplyVO(source);
    }

    @Override
    public CommentReplyVO[] newArray(int size) {
        return new CommentReplyVO[size];
    }

}
