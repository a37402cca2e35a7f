/*
 * Comment page holder with the same wire layout as ComCommentListVo: a typed ComCommentVO list,
 * then an NGPagination.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class CommentListVo implements Parcelable {

    public List<ComCommentVO> list = new ArrayList<>();

    public NGPagination page;

    CommentListVo(Parcel in) {
        // readTypedList fills the preinitialized list with elements built by ComCommentVO.CREATOR.
        // The list field must not be null before this call.
        in.readTypedList(list, ComCommentVO.CREATOR);
        page = in.readParcelable(NGPagination.class.getClassLoader());
    }

    public CommentListVo() {
    }

    public static final Creator<CommentListVo> CREATOR = new CommentListVoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeParcelable(page, flags);
    }
}
