/*
 * Parcelable.Creator for AddReplyVO. createFromParcel passes the Parcel to the AddReplyVO
 * constructor, and newArray returns a null-filled array of the given size.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class AddReplyVOCreator implements Parcelable.Creator<AddReplyVO> {

    @Override
    public AddReplyVO createFromParcel(Parcel source) {
        return new AddReplyVO(source);
    }

    @Override
    public AddReplyVO[] newArray(int size) {
        return new AddReplyVO[size];
    }

}
