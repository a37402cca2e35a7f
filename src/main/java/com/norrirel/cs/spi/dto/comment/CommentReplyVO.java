/*
 * Parcels a total count followed by a list of CommentReplyInfo; total is stored on its own and is
 * not derived from the list's size.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of one comment: the total count and the replies delivered with it.
 */
public class CommentReplyVO implements Parcelable {

    public int total;
    public List<CommentReplyInfo> list = new ArrayList<CommentReplyInfo>();

    public CommentReplyVO() {
    }

    CommentReplyVO(Parcel in) {
        total = in.readInt();
        // readList appends into the list created at field initialization, resolving each element
        // with CommentReplyInfo's class loader.
        in.readList(list, CommentReplyInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeList(list);
    }

    public static final Creator<CommentReplyVO> CREATOR = new CommentReplyVOCreator();
}
