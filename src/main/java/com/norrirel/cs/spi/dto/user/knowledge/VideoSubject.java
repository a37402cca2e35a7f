/*
 * Parcelable description of a video subject area: titles, slogan, introduction, several poster and
 * link URLs, counters, a style int, its id, a publish time and a nested VideoSubjectAutoVideo. The
 * Parcel constructor and writeToParcel walk all eighteen fields in one shared order, so the two
 * must always be changed together.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSubject
        implements Parcelable {
    /**
     * The framework looks this up by name; VideoSubjectCreator forwards to the package-private
     * Parcel constructor.
     */
    public static final Creator<VideoSubject> CREATOR = new VideoSubjectCreator();
    /**
     * 专区的简介
     */
    public String introduction;
    /**
     * 更新时间
     */
    public long publishTime;
    /**
     * 列表页副标题
     */
    public String subTitle;
    /**
     * 专区标语
     */
    public String slogan;
    /**
     * 专区地址
     */
    public String subjectDetailUrl;
    /**
     * 详情页海报
     */
    public String detailPosterUrl;
    public String bannerDesc;
    /**
     * 更新视频数
     */
    public int updateVideoCount;
    /**
     * 标语链接
     */
    public String sloganUrl;
    /**
     * 列表页标题
     */
    public String title;
    /**
     * 专区视频数量
     */
    public int videoCount;
    public int showStyle;
    /**
     * 专区Id
     */
    public int subjectId;
    public int likeCount;
    public VideoSubjectAutoVideo autoVideo;
    /**
     * 列表海报
     */
    public String posterUrl;
    /**
     * 标题图
     */
    public String titleImgUrl;
    /**
     * 横版海报
     */
    public String listPosterUrl;


    /**
     * constructor
     */
    public VideoSubject() {
    }


    /**
     * constructor
     */
    VideoSubject(final Parcel in) {
        this.introduction = in.readString();
        // publishTime is a long between two strings; reading it with readInt or out of place would
        // shift every later field.
        this.publishTime = in.readLong();
        this.subTitle = in.readString();
        this.slogan = in.readString();
        this.subjectDetailUrl = in.readString();
        this.detailPosterUrl = in.readString();
        this.bannerDesc = in.readString();
        // The ints from updateVideoCount through likeCount sit between strings exactly as they
        // were written; a Parcel is a flat stream with no field names, so position is the only
        // key.
        this.updateVideoCount = in.readInt();
        this.sloganUrl = in.readString();
        this.title = in.readString();
        this.videoCount = in.readInt();
        this.showStyle = in.readInt();
        this.subjectId = in.readInt();
        this.likeCount = in.readInt();
        // The nested block is resolved with VideoSubjectAutoVideo's class loader; if autoVideo was
        // null when written, it comes back null here.
        this.autoVideo = in.readParcelable(VideoSubjectAutoVideo.class.getClassLoader());
        this.posterUrl = in.readString();
        this.titleImgUrl = in.readString();
        this.listPosterUrl = in.readString();
    }


    /**
     * @return describe contents
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeToParcel
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.introduction);
        dest.writeLong(this.publishTime);
        dest.writeString(this.subTitle);
        dest.writeString(this.slogan);
        dest.writeString(this.subjectDetailUrl);
        dest.writeString(this.detailPosterUrl);
        dest.writeString(this.bannerDesc);
        dest.writeInt(this.updateVideoCount);
        dest.writeString(this.sloganUrl);
        dest.writeString(this.title);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.showStyle);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.likeCount);
        // The nested object is written mid-list, so the three URL strings after it are read
        // correctly only if its own read consumes exactly what its write produced.
        dest.writeParcelable(this.autoVideo,
                             flags);
        dest.writeString(this.posterUrl);
        dest.writeString(this.titleImgUrl);
        dest.writeString(this.listPosterUrl);
    }
}
