/*
 * One page of comments: a typed list of ComCommentVO followed by an NGPagination. Both are written
 * and read through a Parcel in that order.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class ComCommentListVo implements Parcelable {

    /**
     * Starts as an empty ArrayList so that readTypedList has a list to fill when unparceling.
     */
    public List<ComCommentVO> list = new ArrayList<>();

    public NGPagination page;

    ComCommentListVo(Parcel in) {
        in.readTypedList(list, ComCommentVO.CREATOR);
        page = in.readParcelable(NGPagination.class.getClassLoader());
    }

    public ComCommentListVo() {
    }

    public static final Creator<ComCommentListVo> CREATOR = new ComCommentListVoCreator();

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
