/*
 * Extends Video with cover labels, a source name and URL, and ad info, and appends four strings to
 * the parcel after the fields Video writes. The Parcel constructor calls super(in) first so the
 * base fields are consumed before the subclass's own. This matches writeToParcel, which calls
 * super.writeToParcel first.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.content.video.ad.VideoAdInfo;

/**
 * 视频信息
 *
 */
public class VideoDetail extends Video implements Parcelable {

    //视频展示的标签
    private String gifCoverLabel;
    private String coverLabel;

    public VideoAdInfo adInfo;

    //  视频来源
    private String sourceName;
    private String sourceUrl;

    public VideoDetail() {

    }

    protected VideoDetail(Parcel in) {
        // The strings follow in the order coverLabel, gifCoverLabel, sourceName, sourceUrl. adInfo
        // is not part of the parcel, so a rebuilt copy holds null for it.
        super(in);
        coverLabel = in.readString();
        gifCoverLabel = in.readString();
        sourceName = in.readString();
        sourceUrl = in.readString();
    }

    /**
     * 获得视频地址，目前是以第一个为准
     * @return
     */
    @Override
    public String getVideoUrl() {
        if (videoResourceList == null || videoResourceList.size() <= 0) {
            return null;
        }
        VideoResource videoResource = videoResourceList.get(0);
        if (videoResource != null) {
            return videoResource.videoUrl;
        }
        return null;
    }

    /**
     * Like getVideoUrl, reads only the first resource. Returns that resource's format, or null
     * when the list is null, empty or starts with a null entry.
     */
    public String getVideoFormat() {
        if (videoResourceList == null || videoResourceList.size() <= 0) {
            return null;
        }
        VideoResource videoResource = videoResourceList.get(0);
        if (videoResource != null) {
            return videoResource.format;
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(coverLabel);
        dest.writeString(gifCoverLabel);
        dest.writeString(sourceName);
        dest.writeString(sourceUrl);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR hides Video.CREATOR, so a VideoDetail must be rebuilt through
     * VideoDetail.CREATOR for the four extra strings to be read.
     */
    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
