/*
 * Carries one reply for display and for passing between Android components as a Parcelable. The
 * static transforms map server ContentReply objects and store liked as 1 or 0. The parcel
 * constructor rebuilds exactly what writeToParcel wrote, field by field in the same order.
 */
package cn.brivovia.gamemanager.modules.community.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.comment.ContentReply;
import cn.brivovia.gamemanager.model.user.User;

import java.util.ArrayList;
import java.util.List;

public class ThreadReplyVO implements Parcelable {

    public String commentId;
    public String replyId;
    public long threadAuthor;
    public User user;
    public User replyTo;
    public String content;
    public int likeCount;
    public long publishTime;
    public long nowTime;
    /**
     * 1:已赞 0:未赞
     */
    public int liked;

    /**
     * Returns null rather than an empty list for a null or empty input, and skips null elements,
     * so the output can be shorter than the input.
     */
    public static List<ThreadReplyVO> transform(List<ContentReply> replyList, long threadAuthor) {
        List<ThreadReplyVO> result = null;
        if (replyList != null && !replyList.isEmpty()) {
            result = new ArrayList<>();
            for (ContentReply reply : replyList) {
                ThreadReplyVO vo = transform(reply, threadAuthor);
                if (vo != null) {
                    result.add(vo);
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null reply; the threadAuthor argument is stored as given, not read from
     * the reply.
     */
    public static ThreadReplyVO transform(ContentReply reply, long threadAuthor) {
        ThreadReplyVO vo = null;
        if (reply != null) {
            vo = new ThreadReplyVO();
            vo.commentId = reply.commentId;
            vo.replyId = reply.replyId;
            vo.threadAuthor = threadAuthor;
            vo.user = reply.user;
            vo.replyTo = reply.replyTo;
            vo.content = reply.content;
            vo.likeCount = reply.likeCount;
            vo.liked = reply.liked ? 1 : 0;
            vo.publishTime = reply.publishTime;
            vo.nowTime = reply.nowTime;
        }
        return vo;
    }

    public ThreadReplyVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.replyId);
        dest.writeLong(this.threadAuthor);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.replyTo, flags);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.liked);
        dest.writeLong(this.publishTime);
        dest.writeLong(this.nowTime);
    }

    /**
     * Users are read with User's class loader, matching the writeParcelable calls, which require
     * User to be Parcelable.
     */
    protected ThreadReplyVO(Parcel in) {
        this.commentId = in.readString();
        this.replyId = in.readString();
        this.threadAuthor = in.readLong();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.replyTo = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.liked = in.readInt();
        this.publishTime = in.readLong();
        this.nowTime = in.readLong();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<ThreadReplyVO> CREATOR = new Creator<ThreadReplyVO>() {
        @Override
        public ThreadReplyVO createFromParcel(Parcel source) {
            return new ThreadReplyVO(source);
        }

        @Override
        public ThreadReplyVO[] newArray(int size) {
            return new ThreadReplyVO[size];
        }
    };
}
