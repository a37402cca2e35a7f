/*
 * Creator for ComCommentVO.CREATOR. ComCommentListVo and CommentListVo pass it to readTypedList to
 * rebuild each list element.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

final class ComCommentVOCreator implements Parcelable.Creator<ComCommentVO> {

    @Override
    public ComCommentVO createFromParcel(Parcel source) {
        return new ComCommentVO(source);
    }

    @Override
    public ComCommentVO[] newArray(int size) {
        return new ComCommentVO[size];
    }

}
