/*
 * Models a post comment: its author, like state, a message made of PostUnit pieces, inline replies
 * and timing data, with Parcel support and helpers that read or append plain text. The text
 * helpers look only at units whose type is the string text. Parcel reading and writing follow the
 * same field order, but nowTime is left out of the Parcel, so it reads back as 0.
 */
package cn.brivovia.gamemanager.model.content.comment;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论
 */
public class ContentComment implements Parcelable {

    public String commentId;
    public User user;
    public boolean liked;
    public int likeCount;
    public List<PostUnit> message;
    public List<ContentReply> replyList;
    public int replyCount;
    public long publishTime;
    public boolean godComment;

    public long nowTime;

    public ContentComment() {

    }

    /**
     * The order here must mirror writeToParcel field by field; message and replyList are rebuilt
     * through the PostUnit and ContentReply creators.
     */
    protected ContentComment(Parcel in) {
        this.commentId = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.liked = in.readByte() != 0;
        this.likeCount = in.readInt();
        this.message = in.createTypedArrayList(PostUnit.CREATOR);
        this.replyList = in.createTypedArrayList(ContentReply.CREATOR);
        this.replyCount = in.readInt();
        this.publishTime = in.readLong();
        this.godComment = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ContentComment> CREATOR = new Parcelable.Creator<ContentComment>() {
        @Override
        public ContentComment createFromParcel(Parcel source) {
            return new ContentComment(source);
        }

        @Override
        public ContentComment[] newArray(int size) {
            return new ContentComment[size];
        }
    };

    /**
     * Scans message in order and returns the text of the first non-null unit of type text whose
     * data is non-null, skipping text units that have null data. For example, units [image, text
     * with null data, text "hi"] yield "hi". Returns null for a null or empty list, or when no
     * unit qualifies.
     */
    public String getCommentText() {
        if (message != null && message.size() > 0) {
            for (PostUnit postUnit : message) {
                // Calling equals on the literal keeps a null type from throwing.
                if (postUnit != null && "text".equals(postUnit.type)) {
                    if (postUnit.data != null) {
                        return postUnit.data.text;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // commentId and nowTime are not included in this output.
        return "ContentComment{" +
                "user=" + user +
                ", liked=" + liked +
                ", likeCount=" + likeCount +
                ", message=" + message +
                ", replyList=" + replyList +
                ", replyCount=" + replyCount +
                ", publishTime=" + publishTime +
                ", godComment=" + godComment +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeParcelable(this.user, flags);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeCount);
        dest.writeTypedList(this.message);
        dest.writeTypedList(this.replyList);
        dest.writeInt(this.replyCount);
        dest.writeLong(this.publishTime);
        dest.writeByte(this.godComment ? (byte) 1 : (byte) 0);
    }

    /**
     * Returns the text of the first non-null "text" unit that has data, or null if there is none.
     */
    public String getFirstCommentText() {
        String firstTxt = null;
        if (message != null) {
            for (PostUnit postUnit : message) {
                if (postUnit != null && "text".equals(postUnit.type) && postUnit.data != null) {
                    firstTxt = postUnit.data.text;
                    break;
                }
            }
        }
        return firstTxt;
    }

    /**
     * Appends rather than replaces: it creates the list on first use, then adds one simple text
     * unit built by PostUnit.getSimpleText. Calling it twice leaves two units, and getCommentText
     * still returns the first one.
     */
    public void setSimpleCommentText(String temp) {
        if (message == null) {
            message = new ArrayList<>();
        }
        message.add(PostUnit.getSimpleText(temp));
    }
}
