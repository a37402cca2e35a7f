/*
 * Creator behind ComCommentListVo.CREATOR. It rebuilds the list and page through the Parcel
 * constructor, and newArray allocates a null-filled array.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class ComCommentListVoCreator implements Parcelable.Creator<ComCommentListVo> {

    @Override
    public ComCommentListVo createFromParcel(Parcel source) {
        return new ComCommentListVo(source);
    }

    @Override
    public ComCommentListVo[] newArray(int size) {
        return new ComCommentListVo[size];
    }

}
