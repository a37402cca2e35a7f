/*
 * Holds one reply under a game comment: its ids, the replying and replied-to users, the text, a
 * like count and the current user's attitude, and travels through a Parcel. changeUserAttitude
 * reuses GameComment's attitude codes but keeps only a like counter, since replies have no dislike
 * count. When no one is logged in, the new value is stored in CommentStatusCache under replyId.
 * The Parcel constructor must read fields in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentStatusCache;

public class GameCommentReply implements Parcelable {

    /**
     * 游戏Id
     */
    public int gameId;
    /**
     * 回复id
     */
    public String replyId;
    /**
     * 评论id
     */
    public String commentId;
    /**
     * 回复用户
     */
    public User user;
    /**
     * 被回复用户
     */
    public User replyTo;
    /**
     * 回复内容
     */
    public String content;
    /**
     * 点赞数
     */
    public int likeCount;
    /**
     * 是否点赞
     */
    public boolean liked;
    /**
     * 是否官方发布
     */
    public int isOfficial;
    /**
     * 发布时间
     */
    public long publishTime;

    /**
     * 该回复的点赞状态。1：赞，2：踩，其他：无
     */
    public int attitudeStatus;

    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has it as 0.
     */
    public long commentAuthorId;

    /**
     * Reads attitudeStatus, not the liked flag.
     */
    public boolean isLiked() {
        return attitudeStatus == GameComment.ATT_STATUS_LIKE;
    }

    /**
     * Only a like adds to likeCount, and only leaving a like takes from it; dislike just changes
     * the status. For example, with likeCount 4 and status LIKE, DISLIKE gives 3, and a later
     * NORMAL leaves 3 because the old state was dislike. Codes other than 1 and 2 act as normal.
     */
    public void changeUserAttitude(int newStatus) {
        // An unchanged status returns before the counter or the cache are touched.
        if (attitudeStatus == newStatus) {
            return;
        }
        int oldStatus = attitudeStatus;
        if (newStatus == GameComment.ATT_STATUS_LIKE) {
            likeCount++;
            attitudeStatus = GameComment.ATT_STATUS_LIKE;
        } else if (newStatus == GameComment.ATT_STATUS_DISLIKE) {
            if (oldStatus == GameComment.ATT_STATUS_LIKE) {
                likeCount--;
            }
            attitudeStatus = GameComment.ATT_STATUS_DISLIKE;
        } else {
            // 回复没有踩数，只需回退点赞数
            if (oldStatus == GameComment.ATT_STATUS_LIKE) {
                likeCount--;
            }
            attitudeStatus = GameComment.ATT_STATUS_NORMAL;
        }
        boolean hasLogin = AccountFacade.getService().isLogin();
        // 游客点赞本地缓存，有赞也有踩
        if (!hasLogin) {
            // The value is stored as passed, keyed by replyId, through putLikeCount.
            CommentStatusCache.getInstance().putLikeCount(replyId, newStatus);
        }
    }

    @Override
    public String toString() {
        return "GameCommentReply{" +
                "gameId=" + gameId +
                ", replyId='" + replyId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", user=" + user +
                ", replyTo=" + replyTo +
                ", content='" + content + '\'' +
                ", likeCount=" + likeCount +
                ", liked=" + liked +
                ", isOfficial=" + isOfficial +
                ", publishTime=" + publishTime +
                ", attitudeStatus=" + attitudeStatus +
                '}';
    }

    public GameCommentReply() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * commentAuthorId is not written, and the order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.replyId);
        dest.writeString(this.commentId);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.replyTo, flags);
        dest.writeString(this.content);
        dest.writeInt(this.likeCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOfficial);
        dest.writeLong(this.publishTime);
        dest.writeInt(this.attitudeStatus);
    }

    protected GameCommentReply(Parcel in) {
        this.gameId = in.readInt();
        this.replyId = in.readString();
        this.commentId = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.replyTo = in.readParcelable(User.class.getClassLoader());
        this.content = in.readString();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.isOfficial = in.readInt();
        this.publishTime = in.readLong();
        this.attitudeStatus = in.readInt();
    }

    public static final Creator<GameCommentReply> CREATOR = new Creator<GameCommentReply>() {
        @Override
        public GameCommentReply createFromParcel(Parcel source) {
            return new GameCommentReply(source);
        }

        @Override
        public GameCommentReply[] newArray(int size) {
            return new GameCommentReply[size];
        }
    };
}
