/*
 * A single comment with counts, flags, the author, a quoted comment, a reply object and a business
 * object, all flattened into one Parcel. Nested objects go through writeParcelable, and the
 * boolean travels as 1 or 0. The Parcel constructor must read all sixteen fields in the exact
 * order writeToParcel writes them.
 */
package com.norrirel.cs.spi.dto.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

import vo.user.comment.response.CommentBizObjInfoVO;

public class ComCommentVO implements Parcelable {

    public String createTime;


    public int replyCount;


    public int isRecommend;


    public int downs;


    public int supportCount;


    public ComQuoteCommentInfo quoteCommentInfo;


    public int id;


    public int attitudeStatus;


    /**
     * A single CommentReplyVO object, parceled with writeParcelable like the other nested fields.
     */
    public CommentReplyVO replyList;


    public String comment;


    public int isTop;


    public int score;


    public int isUserRecommend;


    public UserSimpleInfo userSimpleInfo;


    public boolean hasSupported;


    public CommentBizObjInfoVO bizObjInfo;

    ComCommentVO(Parcel in) {
        createTime = in.readString();
        replyCount = in.readInt();
        isRecommend = in.readInt();
        downs = in.readInt();
        supportCount = in.readInt();
        // Each nested object is read with its own class's loader so the framework can find that
        // type's CREATOR. A null written by writeParcelable comes back as null.
        quoteCommentInfo = in.readParcelable(ComQuoteCommentInfo.class.getClassLoader());
        id = in.readInt();
        attitudeStatus = in.readInt();
        replyList = in.readParcelable(CommentReplyVO.class.getClassLoader());
        comment = in.readString();
        isTop = in.readInt();
        score = in.readInt();
        isUserRecommend = in.readInt();
        userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        // A non-zero int means true, matching the 1 or 0 written by writeToParcel.
        hasSupported = in.readInt() != 0;
        bizObjInfo = in.readParcelable(CommentBizObjInfoVO.class.getClassLoader());
    }

    public ComCommentVO() {
    }

    public static final Creator<ComCommentVO> CREATOR = new ComCommentVOCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeInt(replyCount);
        dest.writeInt(isRecommend);
        dest.writeInt(downs);
        dest.writeInt(supportCount);
        dest.writeParcelable(quoteCommentInfo, flags);
        dest.writeInt(id);
        dest.writeInt(attitudeStatus);
        dest.writeParcelable(replyList, flags);
        dest.writeString(comment);
        dest.writeInt(isTop);
        dest.writeInt(score);
        dest.writeInt(isUserRecommend);
        dest.writeParcelable(userSimpleInfo, flags);
        dest.writeInt(hasSupported ? 1 : 0);
        dest.writeParcelable(bizObjInfo, flags);
    }
}
