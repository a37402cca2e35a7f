/*
 * Creator wired as CommentListVo.CREATOR. It rebuilds the list and page through the Parcel
 * constructor, and newArray allocates an array of nulls.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentListVoCreator implements Parcelable.Creator<CommentListVo> {

    @Override
    public CommentListVo createFromParcel(Parcel source) {
        return new CommentListVo(source);
    }

    @Override
    public CommentListVo[] newArray(int size) {
        return new CommentListVo[size];
    }

}
