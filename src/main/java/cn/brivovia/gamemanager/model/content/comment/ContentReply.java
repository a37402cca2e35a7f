/*
 * Models a reply under a comment, linked by commentId to its parent. It records the author, the
 * user replied to, the text, the like state and two timestamps. Unlike ContentComment, it parcels
 * nowTime as well, so every field survives a Parcel round trip.
 */
package cn.brivovia.gamemanager.model.content.comment;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.User;

/**
 * 回复
 */

public class ContentReply implements Parcelable {

    public String replyId;
    public String commentId;
    public User user;
    public User replyTo;
    public String content;
    public int likeCount;
    public boolean liked;
    public long publishTime;

    public long nowTime;

    public static final Parcelable.Creator<ContentReply> CREATOR = new Parcelable.Creator<ContentReply>() {
        @Override
        public ContentReply createFromParcel(Parcel source) {
            return new ContentReply(source);
        }

        @Override
        public ContentReply[] newArray(int size) {
            return new ContentReply[size];
        }
    };

    public ContentReply() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. user and replyTo are both read
     * with User's class loader, and either one comes back null if null was written.
     */
    protected ContentReply(Parcel in) {
        this.replyId = in.readString();
        this.commentId = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.replyTo = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.publishTime = in.readLong();
        this.nowTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.replyId);
        dest.writeString(this.commentId);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.replyTo, flags);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        // Stored as one byte, 1 or 0; the Parcel constructor treats any nonzero byte as true.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);

        dest.writeLong(this.publishTime);
        dest.writeLong(this.nowTime);
    }
}
