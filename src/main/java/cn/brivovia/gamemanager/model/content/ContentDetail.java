/*
 * Extends the shared content fields with the full data for one item: video detail, post body,
 * topics, board, counters, original source, linked games and moderation state. Lookup helpers
 * return first elements or ids, giving 0 or null when parts are missing. getGameId falls back from
 * the board's game id to the first linked game. transform builds a detail from a Content by
 * copying references, and the Parcelable code appends this class's fields after the base block in
 * a fixed order.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.common.ShareInfo;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.post.PostDetail;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.model.content.video.SimpleTemplateVideo;
import cn.brivovia.gamemanager.model.content.video.VideoDetail;
import cn.brivovia.gamemanager.model.game.Game;

import java.util.List;

/**
 * Adds fields beyond the shared base for a full single-item view, including linked games, original
 * source and complaint status.
 */
public class ContentDetail extends AbstractContent implements Parcelable {

    public boolean moderator;

    /**
     * 视频
     */
    public VideoDetail video;

    /**
     * 帖子内容
     */
    public PostDetail post;

    public SimpleTemplateVideo templateVideo;

    /**
     * 话题
     */
    public List<Topic> topicList;

    /**
     * 版块信息
     */
    public BoardInfo board;

    /**
     * 点赞总数
     */
    public int likeCount;

    /**
     * 分享总数
     */
    public int shareCount;

    /**
     * 评论总数
     */
    public int commentCount;

    /**
     * 浏览量
     */
    public int viewCount;


    /**
     * 回复数
     */

    public int replyCount;

    /**
     * 分类码
     */
    public String categoryCode;

    public ShareInfo shareInfo;

    /**
     * 是否快速分享
     */
    public boolean quickShear;

    /**
     * 原始名称
     */
    public String originalName;

    /**
     * 原始链接
     */
    public String originalUrl;

    /**
     * 帖子中的游戏信息列表
     */
    public List<Game> gameInfoList;

    /**
     * 状态
     */
    public int complainStatus;

    public ContentDetail() {
    }

    /**
     * Style 1 means short and style 0 means long, so with no post body both isShort and isLong
     * return false.
     */
    public boolean isShort(){
        if (post != null){
            return post.style == TYPE_POST_SHORT;
        }
        return  false;
    }

    public boolean isLong(){
        if (post != null){
            return post.style == TYPE_POST_LONG;
        }
        return  false;
    }

    /**
     * Returns null for null input. Shared objects such as the user, post, topics, board and share
     * info are copied as references, not duplicates. The video, linked games, original source,
     * reply count, category code and moderation fields are left unset, so getVideoCover returns
     * null on the result.
     */
    public static ContentDetail transform(Content other) {
        ContentDetail content = null;
        if (other != null) {
            content = new ContentDetail();
            content.contentId = other.contentId;
            content.title = other.title;
            content.type = other.type;
            content.user = other.user;
            content.publishTime = other.publishTime;
            content.nowTime = other.nowTime;
            content.lastCommentTime = other.lastCommentTime;

            content.post = other.post;
            content.topicList = other.topicList;
            content.board = other.board;
            content.likeCount = other.likeCount;
            content.shareCount = other.shareCount;
            content.commentCount = other.commentCount;
            content.liked = other.liked;
            content.viewCount = other.viewCount;
            content.shareInfo = other.shareInfo;
            content.displayOrder = other.displayOrder;
            content.digest = other.digest;
            content.hot = other.hot;
            content.closed = other.closed;
            content.activity = other.activity;
            content.official = other.official;
            content.special = other.special;
            content.lastEditTime = other.lastEditTime;

            if (other.recId != null){
                content.recId = other.recId;
            }
        }
        return content;
    }

    /**
     * 获取视频封面
     * @return
     */
    public String getVideoCover(){
        // Null when no video detail is present.
        return video != null? video.cover:null;
    }

    public Game getFirstGame(){
        if (gameInfoList != null && gameInfoList.size() > 0){
            return gameInfoList.get(0);
        }
        return null;
    }

    /**
     * Skips null entries and returns the first game whose id matches. Returns null when the list
     * is missing or nothing matches.
     */
    public Game findGame(int gameId){
        if (gameInfoList != null) {
            for (Game info : gameInfoList) {
                if (info != null && gameId == info.getGameId()) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The board's gameId wins when it is positive. Otherwise the first linked game's id is used.
     * For example, a board gameId of 0 with a first game of id 42 gives 42, and a board gameId of
     * 7 gives 7. If the board is absent and the list is empty, or its first entry is null, the
     * board value (0 when absent) is returned.
     */
    public int getGameId(){
        int gameId =  board != null? board.gameId : 0;
        if (gameId <= 0 && gameInfoList != null && gameInfoList.size() > 0) {
            Game info = gameInfoList.get(0);
            if (info != null) {
                gameId = info.getGameId();
            }
        }
        return gameId;
    }

    /**
     * 0 when the author is missing.
     */
    public long getAuthorUcid(){
        return user == null ? 0 : user.ucid;
    }

    public int getBoardId(){
        return board == null? 0:board.boardId;
    }

    /**
     * Never returns null or empty: a missing recId falls back to the literal "recid".
     */
    public String getRecId(){
        if (!TextUtils.isEmpty(recId)) {
            return recId;
        }
        return "recid";
    }

    public Topic getFirstTopic() {
        return topicList == null || topicList.isEmpty() ? null : topicList.get(0);
    }

    /**
     * 0 when there is no first topic.
     */
    public long getFirstTopicId() {
        Topic topic = getFirstTopic();
        return topic == null ? 0 : topic.topicId;
    }

    /**
     * Prints a subset of the fields for debugging, not the full parcel state.
     */
    @Override
    public String toString() {
        return "ContentDetail{" +
                "video=" + video +
                ", post=" + post +
                ", topicList=" + topicList +
                ", board=" + board +
                ", likeCount=" + likeCount +
                ", shareCount=" + shareCount +
                ", commentCount=" + commentCount +
                ", liked=" + liked +
                ", viewCount=" + viewCount +
                ", replyCount=" + replyCount +
                ", categoryCode='" + categoryCode + '\'' +
                ", digest=" + digest +
                ", hot=" + hot +
                ", shareInfo=" + shareInfo +
                ", complainStatus=" + complainStatus +
                ", originalName='" + originalName + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                ", contentId='" + contentId + '\'' +
                ", type=" + type +
                ", publishTime=" + publishTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base block comes first via super. The order below differs from the declaration order
        // (counters come before the video and post), so any change must reorder this method and
        // the Parcel constructor together.
        super.writeToParcel(dest, flags);

        dest.writeInt(this.shareCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.likeCount);
        dest.writeString(this.categoryCode);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.originalName);
        dest.writeString(this.originalUrl);
        dest.writeTypedList(gameInfoList);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.post, flags);
        dest.writeTypedList(topicList);
        dest.writeParcelable(this.board, flags);
        dest.writeInt(this.complainStatus);
        dest.writeByte(this.moderator ? (byte) 1 : (byte) 0);
    }

    /**
     * super(in) consumes the base block, then these reads mirror writeToParcel one for one.
     */
    protected ContentDetail(Parcel in) {
        super(in);
        this.shareCount = in.readInt();
        this.commentCount = in.readInt();
        this.viewCount = in.readInt();
        this.replyCount = in.readInt();
        this.likeCount = in.readInt();
        this.categoryCode = in.readString();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.originalName = in.readString();
        this.originalUrl = in.readString();
        this.gameInfoList = in.createTypedArrayList(Game.CREATOR);
        this.video = in.readParcelable(VideoDetail.class.getClassLoader());
        this.post = in.readParcelable(PostDetail.class.getClassLoader());
        this.topicList = in.createTypedArrayList(Topic.CREATOR);
        this.board = in.readParcelable(BoardInfo.class.getClassLoader());
        this.complainStatus = in.readInt();
        this.moderator = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ContentDetail> CREATOR = new Parcelable.Creator<ContentDetail>() {
        @Override
        public ContentDetail createFromParcel(Parcel source) {
            return new ContentDetail(source);
        }

        @Override
        public ContentDetail[] newArray(int size) {
            return new ContentDetail[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        // True for the same reference, or when both ids are non-null and equal. A null id never
        // equals another instance, even one whose id is also null. Content and ContentDetail
        // instances never compare equal, because neither is an instance of the other.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof ContentDetail)) {
            return false;
        }

        ContentDetail content = (ContentDetail) other;
        if (contentId == null) {
            if (content.contentId != null) {
                return false;
            }
        } else if (contentId.equals(content.contentId)) {
            return true;
        }
        return false;
    }
}
