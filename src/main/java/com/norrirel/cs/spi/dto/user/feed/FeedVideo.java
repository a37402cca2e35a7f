/*
 * Carries one feed video with its counters, media URLs, author, ad info, bound game, game list,
 * video resources and ids across a parcel. The parcel constructor reads the same thirty-one values
 * that writeToParcel writes, in the same order, and nested objects and lists are rebuilt through
 * their own class loaders. The format holds no field tags, so only position identifies each value.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.game.NGGameInfo;
import com.norrirel.cs.spi.dto.game.SimpleGameInfo;
import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态视频信息
 */
public class FeedVideo implements Parcelable {

    /**
     * 喜欢数量
     */
    public int likeCount;
    /**
     * 评论数量
     */
    public int commentCount;
    /**
     * 话题id
     */
    public long themeId;
    /**
     * 源url
     */
    public String sourceUrl;
    /**
     * 关注状态
     */
    public int concernStatus;
    /**
     * 视频播放时长
     */
    public double duration;
    /**
     * webp图
     */
    public String webpCover;
    /**
     * 分享url
     */
    public String shareUrl;
    /**
     * 作者简短信息（昵称，头像，ucid，荣誉标签）
     */
    public UserSimpleInfo userSimpleInfo;
    /**
     * 关注状态
     */
    public int followStatus;
    /**
     * gif图
     */
    public String posterGifUrl;
    /**
     * 喜欢状态
     */
    public int favoriteStatus;
    /**
     * 描述
     */
    public String desc;
    /**
     * 动态id
     */
    public long feedId;
    /**
     * 存不存在神评论
     */
    public int hasGodComment;
    /**
     * 广告信息
     */
    public FeedVideoAdInfo adInfo;
    /**
     * 视频id
     */
    public long videoId;
    /**
     * 发布时间
     */
    public long publishTime;
    /**
     * 视频流宽度
     */
    public long width;
    /**
     * 广告位id
     */
    public String slotId;
    /**
     * 话题名称
     */
    public String theme;
    /**
     * 审核状态
     */
    public int auditStatus;
    /**
     * 封面label
     */
    public String coverLabel;
    /**
     * 视频流高度
     */
    public long height;
    /**
     * 封面url
     */
    public String posterUrl;
    /**
     * 源名称
     */
    public String sourceName;
    /**
     * 用于绑定的游戏
     */
    public SimpleGameInfo gameInfo;
    /**
     * 游戏列表
     */
    public List<NGGameInfo> gameInfoList = new ArrayList<NGGameInfo>();
    /**
     * 视频列表
     */
    public List<FeedVideoReSource> videoList = new ArrayList<FeedVideoReSource>();
    /**
     * gif封面label
     */
    public String gifCoverLabel;
    /**
     * 内容ID标识
     */
    public long contentId;

    /**
     * Used by the framework when a FeedVideo is read, including as an element of
     * FavoriteFeedVideoList's list.
     */
    public static final Creator<FeedVideo> CREATOR = new FeedVideoCreator();

    public FeedVideo() {
    }

    /**
     * Reads in declaration order; each read must use the type written at that position, because a
     * readInt where a long was written shifts every later value.
     */
    FeedVideo(Parcel in) {
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.themeId = in.readLong();
        this.sourceUrl = in.readString();
        this.concernStatus = in.readInt();
        // duration is a double and must be read with readDouble to match writeDouble.
        this.duration = in.readDouble();
        this.webpCover = in.readString();
        this.shareUrl = in.readString();
        // Author info is a nested parcelable; the UserSimpleInfo class loader lets it be rebuilt
        // with its own member info and honor tags.
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.followStatus = in.readInt();
        this.posterGifUrl = in.readString();
        this.favoriteStatus = in.readInt();
        this.desc = in.readString();
        this.feedId = in.readLong();
        this.hasGodComment = in.readInt();
        // adInfo carries its own welfare list and tips object, so this one read consumes all of
        // them.
        this.adInfo = in.readParcelable(FeedVideoAdInfo.class.getClassLoader());
        this.videoId = in.readLong();
        this.publishTime = in.readLong();
        // width and height are both longs but not adjacent: height is read five values later,
        // after coverLabel.
        this.width = in.readLong();
        this.slotId = in.readString();
        this.theme = in.readString();
        this.auditStatus = in.readInt();
        this.coverLabel = in.readString();
        this.height = in.readLong();
        this.posterUrl = in.readString();
        this.sourceName = in.readString();
        // gameInfo is a single bound game, separate from gameInfoList below; both are read in this
        // order.
        this.gameInfo = in.readParcelable(SimpleGameInfo.class.getClassLoader());
        // Both lists append into the ones created at field initialization, so neither target is
        // null.
        in.readList(this.gameInfoList, NGGameInfo.class.getClassLoader());
        in.readList(this.videoList, FeedVideoReSource.class.getClassLoader());
        this.gifCoverLabel = in.readString();
        // contentId is the last value; a new field added after it on both sides leaves every
        // earlier position unchanged.
        this.contentId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same thirty-one values in the same order as the parcel constructor, passing flags
     * to each nested parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeLong(this.themeId);
        dest.writeString(this.sourceUrl);
        dest.writeInt(this.concernStatus);
        dest.writeDouble(this.duration);
        dest.writeString(this.webpCover);
        dest.writeString(this.shareUrl);
        dest.writeParcelable(this.userSimpleInfo, flags);
        dest.writeInt(this.followStatus);
        dest.writeString(this.posterGifUrl);
        dest.writeInt(this.favoriteStatus);
        dest.writeString(this.desc);
        dest.writeLong(this.feedId);
        dest.writeInt(this.hasGodComment);
        dest.writeParcelable(this.adInfo, flags);
        dest.writeLong(this.videoId);
        dest.writeLong(this.publishTime);
        dest.writeLong(this.width);
        dest.writeString(this.slotId);
        dest.writeString(this.theme);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.coverLabel);
        dest.writeLong(this.height);
        dest.writeString(this.posterUrl);
        dest.writeString(this.sourceName);
        dest.writeParcelable(this.gameInfo, flags);
        // writeList stores each element with its class, so readList can rebuild the NGGameInfo and
        // FeedVideoReSource items.
        dest.writeList(gameInfoList);
        dest.writeList(videoList);
        dest.writeString(this.gifCoverLabel);
        dest.writeLong(this.contentId);
    }
}
