/*
 * Parcelable model of one video feed item: media renditions, cover and poster URLs, author, linked
 * games, counters, status flags and timestamps. writeToParcel and the Parcel constructor mirror
 * each other exactly, so each value must sit at the same position, with the same read and write
 * type, in both methods. That includes the two lists and the nested objects adInfo, extInfo,
 * userSimpleInfo and gameInfo. The public constructor gives both lists an empty ArrayList so
 * callers can add to them straight away.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.game.NGGameInfo;
import com.norrirel.cs.spi.dto.game.SimpleGameInfo;
import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFeedVideo implements Parcelable
{

    public KnowledgeFeedVideo()
    {
        videoList = new ArrayList<>();
        gameInfoList = new ArrayList<>();
    }
    
    /**
     * Each list is allocated just before its readList call, because readList fills a list it is
     * given. The class loader passed tells Parcel how to unmarshal the elements: FeedVideoReSource
     * for videoList and NGGameInfo for gameInfoList.
     */
    KnowledgeFeedVideo(Parcel parcel)
    {
        coverLabel = parcel.readString();
        videoList = new ArrayList<>();
        parcel.readList(videoList, FeedVideoReSource.class.getClassLoader());
        sourceUrl = parcel.readString();
        duration = parcel.readDouble();
        concernStatus = parcel.readInt();
        sourceName = parcel.readString();
        commentCount = parcel.readInt();
        publishTime = parcel.readLong();
        desc = parcel.readString();
        height = parcel.readLong();
        // Nested objects are read with their own class's loader and then cast, so the cast must
        // match the type that writeToParcel writes at the same position.
        adInfo = (FeedVideoAdInfo)parcel.readParcelable(FeedVideoAdInfo.class.getClassLoader());
        shareUrl = parcel.readString();
        theme = parcel.readString();
        gifCoverLabel = parcel.readString();
        favoriteStatus = parcel.readInt();
        webpCover = parcel.readString();
        videoId = parcel.readLong();
        extInfo = (KnowledgeExtFeedVideo) parcel.readParcelable(KnowledgeExtFeedVideo.class.getClassLoader());
        contentId = parcel.readLong();
        // width is read here, after contentId and not next to height, because that is where
        // writeToParcel writes it.
        width = parcel.readLong();
        themeId = parcel.readLong();
        posterUrl = parcel.readString();
        posterGifUrl = parcel.readString();
        userSimpleInfo = (UserSimpleInfo)parcel.readParcelable(UserSimpleInfo.class.getClassLoader());
        feedId = parcel.readLong();
        gameInfo = (SimpleGameInfo)parcel.readParcelable(SimpleGameInfo.class.getClassLoader());
        likeCount = parcel.readInt();
        gameInfoList = new ArrayList<>();
        parcel.readList(gameInfoList, NGGameInfo.class.getClassLoader());
        followStatus = parcel.readInt();
        updateTime = parcel.readLong();
        auditStatus = parcel.readInt();
        hasGodComment = parcel.readInt();
        slotId = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Passes the flags argument on to each nested writeParcelable, so those objects are written
     * with the same flags this object received.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(coverLabel);
        // lists are written with writeList so that readList in the constructor can read them back
        parcel.writeList(videoList);
        parcel.writeString(sourceUrl);
        parcel.writeDouble(duration);
        parcel.writeInt(concernStatus);
        parcel.writeString(sourceName);
        parcel.writeInt(commentCount);
        parcel.writeLong(publishTime);
        parcel.writeString(desc);
        parcel.writeLong(height);
        parcel.writeParcelable(adInfo, i);
        parcel.writeString(shareUrl);
        parcel.writeString(theme);
        parcel.writeString(gifCoverLabel);
        parcel.writeInt(favoriteStatus);
        parcel.writeString(webpCover);
        parcel.writeLong(videoId);
        parcel.writeParcelable(extInfo, i);
        parcel.writeLong(contentId);
        parcel.writeLong(width);
        parcel.writeLong(themeId);
        parcel.writeString(posterUrl);
        parcel.writeString(posterGifUrl);
        parcel.writeParcelable(userSimpleInfo, i);
        parcel.writeLong(feedId);
        parcel.writeParcelable(gameInfo, i);
        parcel.writeInt(likeCount);
        // gameInfoList goes between likeCount and followStatus, the same place where the
        // constructor calls readList for it.
        parcel.writeList(gameInfoList);
        parcel.writeInt(followStatus);
        parcel.writeLong(updateTime);
        parcel.writeInt(auditStatus);
        parcel.writeInt(hasGodComment);
        parcel.writeString(slotId);
    }
    
    public static final Parcelable.Creator<KnowledgeFeedVideo> CREATOR = new KnowledgeFeedVideoCreator();
    public FeedVideoAdInfo adInfo;
    public int auditStatus;
    public String coverLabel;
    public int commentCount;
    public long contentId;
    public int concernStatus;
    public String desc;
    /**
     * duration is a double, while height, width, the ids and the times are longs, so each must
     * keep its readDouble or readLong partner.
     */
    public double duration;
    public KnowledgeExtFeedVideo extInfo;
    public int favoriteStatus;
    public SimpleGameInfo gameInfo;
    public List<NGGameInfo> gameInfoList;
    public String gifCoverLabel;
    /**
     * hasGodComment is an int, not a boolean, and travels through writeInt and readInt.
     */
    public int hasGodComment;
    public long height;
    public long feedId;
    public int likeCount;
    public String posterGifUrl;
    public String posterUrl;
    public long publishTime;
    public int followStatus;
    public String shareUrl;
    public String slotId;
    public String sourceName;
    public String sourceUrl;
    public String theme;
    public long themeId;
    public UserSimpleInfo userSimpleInfo;
    public List<FeedVideoReSource> videoList;
    public long videoId;
    public long updateTime;
    public String webpCover;
    public long width;
}
