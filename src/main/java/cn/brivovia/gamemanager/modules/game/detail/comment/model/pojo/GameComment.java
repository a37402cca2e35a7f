/*
 * Holds one user comment on a game, with its score, like and dislike counters, author, linked
 * game, play info and replies, and carries it between Android components as a Parcelable.
 * changeUserAttitude moves attitudeStatus between normal, like and dislike and adjusts likeCount
 * and downs in step, so a screen can show new counts at once. When no account is logged in, it
 * also stores the requested attitude in CommentStatusCache under commentId. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR rebuilds an instance
 * through that constructor.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.game.base.GameInfo;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentStatusCache;

import java.util.List;

public class GameComment implements Parcelable {

    /**
     * 未推荐
     */
    public static final int USER_NOT__RECOMMEND = 0;
    /**
     * 已推荐
     */
    public static final int USER_RECOMMEND = 1;

    /**
     * Attitude codes kept in attitudeStatus; GameCommentReply uses these same three values, with 0
     * meaning neither like nor dislike.
     */
    public static final int ATT_STATUS_LIKE = 1;
    public static final int ATT_STATUS_DISLIKE = 2;
    public static final int ATT_STATUS_NORMAL = 0;

    public String commentId;

    public int gameId;
    /**
     * 分值
     */
    public int score;
    /**
     * 是否推荐。1：推荐，0：不推荐
     */
    public int isRecommend;
    /**
     * 游戏是否推荐。1：推荐，0：不推荐
     */
    public int isUserRecommend;
    /**
     * 有用数
     */
    public int likeCount;
    /**
     * 是否点过赞
     */
    public boolean liked;
    /**
     * 回复数
     */
    public int replyCount;
    public String content;
    public String playRecommendRate;
    public long publishTime;
    /**
     * 关联的游戏
     */
    public GameInfo gameInfo;
    /**
     * 发布的用户
     */
    public User user;

    public GamePlayInfo playInfo;
    /**
     * 游戏评论回复
     */
    public List<GameCommentReply> replyList;
    /**
     * 是否官方发布
     */
    public int isOfficial;

    /**
     * 用户态度
     */
    public int attitudeStatus;

    /**
     * 踩人数
     */
    public int downs;

    /**
     * 玩过游戏是否有关注。 true已关注, false未关注
     */
    public boolean isFollow;

    /**
     * Reads attitudeStatus, not the separate liked flag, so the two can disagree if only one of
     * them is set.
     */
    public boolean isLiked() {
        return attitudeStatus == ATT_STATUS_LIKE;
    }

    public boolean isDisLiked() {
        return attitudeStatus == ATT_STATUS_DISLIKE;
    }

    /**
     * Leaving a dislike takes one from downs, leaving a like takes one from likeCount, and
     * entering either adds one to its own counter. For example, from DISLIKE with likeCount 10 and
     * downs 3, passing ATT_STATUS_LIKE gives downs 2 and likeCount 11. Any code other than like or
     * dislike is handled as normal.
     */
    public void changeUserAttitude(int attitude) {
        // Returning here when nothing changes keeps repeated calls with the same value from
        // counting twice or writing the cache again.
        if (attitudeStatus == attitude) {
            return;
        }
        int oldStatus = attitudeStatus;
        if (attitude == ATT_STATUS_LIKE) {
            if (oldStatus == ATT_STATUS_DISLIKE) {
                downs--;
            }
            likeCount++;
            attitudeStatus = ATT_STATUS_LIKE;
        } else if (attitude == ATT_STATUS_DISLIKE) {
            if (oldStatus == ATT_STATUS_LIKE) {
                likeCount--;
            }
            downs++;
            attitudeStatus = ATT_STATUS_DISLIKE;
        } else {
            if (oldStatus == ATT_STATUS_DISLIKE) {
                downs--;
            } else if (oldStatus == ATT_STATUS_LIKE) {
                likeCount--;
            }
            attitudeStatus = ATT_STATUS_NORMAL;
        }
        // Logged-in users skip the local cache. Logged-out users get the attitude stored exactly
        // as passed, keyed by commentId, even when it was mapped to normal above.
        boolean hasLogin = AccountFacade.getService().isLogin();
        if (!hasLogin) {
            CommentStatusCache.getInstance().putAttitude(commentId, attitude);
        }
    }

    @Override
    public String toString() {
        return "GameComment{" +
                "commentId='" + commentId + '\'' +
                ", gameId=" + gameId +
                ", score=" + score +
                ", isRecommend=" + isRecommend +
                ", isUserRecommend=" + isUserRecommend +
                ", likeCount=" + likeCount +
                ", liked=" + liked +
                ", replyCount=" + replyCount +
                ", content='" + content + '\'' +
                ", playRecommendRate='" + playRecommendRate + '\'' +
                ", publishTime=" + publishTime +
                ", gameInfo=" + gameInfo +
                ", user=" + user +
                ", playInfo=" + playInfo +
                ", replyList=" + replyList +
                ", isOfficial=" + isOfficial +
                ", attitudeStatus=" + attitudeStatus +
                ", downs=" + downs +
                ", isFollow=" + isFollow +
                '}';
    }

    public GameComment() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go in as one byte each, and nested objects go through writeParcelable with the same
     * flags. A null replyList is written as a marker that createTypedArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeInt(this.gameId);
        dest.writeInt(this.score);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.isUserRecommend);
        dest.writeInt(this.likeCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.replyCount);
        dest.writeString(this.content);
        dest.writeString(this.playRecommendRate);
        dest.writeLong(this.publishTime);
        dest.writeParcelable(this.gameInfo, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.playInfo, flags);
        dest.writeTypedList(this.replyList);
        dest.writeInt(this.isOfficial);
        dest.writeInt(this.attitudeStatus);
        dest.writeInt(this.downs);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel field for field; one read out of order shifts every later
     * field. Each nested type is read with its own class loader so its CREATOR can be found.
     */
    protected GameComment(Parcel in) {
        this.commentId = in.readString();
        this.gameId = in.readInt();
        this.score = in.readInt();
        this.isRecommend = in.readInt();
        this.isUserRecommend = in.readInt();
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.replyCount = in.readInt();
        this.content = in.readString();
        this.playRecommendRate = in.readString();
        this.publishTime = in.readLong();
        this.gameInfo = in.readParcelable(GameInfo.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.playInfo = in.readParcelable(GamePlayInfo.class.getClassLoader());
        this.replyList = in.createTypedArrayList(GameCommentReply.CREATOR);
        this.isOfficial = in.readInt();
        this.attitudeStatus = in.readInt();
        this.downs = in.readInt();
        this.isFollow = in.readByte() != 0;
    }

    public static final Creator<GameComment> CREATOR = new Creator<GameComment>() {
        @Override
        public GameComment createFromParcel(Parcel source) {
            return new GameComment(source);
        }

        @Override
        public GameComment[] newArray(int size) {
            return new GameComment[size];
        }
    };
}
