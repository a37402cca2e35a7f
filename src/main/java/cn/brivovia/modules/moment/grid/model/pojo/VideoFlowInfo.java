/*
 * Wraps server FeedVideo records in a Parcelable holder so video lists can travel between Android
 * components, with a factory for whole lists and a constructor that builds a single-resource video
 * locally.
 */
package cn.brivovia.modules.moment.grid.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.feed.FeedVideo;
import com.norrirel.cs.spi.dto.user.feed.FeedVideoReSource;

import java.util.ArrayList;
import java.util.List;

public class VideoFlowInfo implements Parcelable {

    public FeedVideo magaData;

    /**
     * magaData 转成 VideoFlowInfo
     */
    public static ArrayList<VideoFlowInfo> fromMagaList(List<FeedVideo> magaList) {
        ArrayList<VideoFlowInfo> videoFlowInfoArrayList;
        // Null and empty input both give a new empty list; otherwise each element, null included,
        // is wrapped by reference in its own holder, so 3 videos give 3 holders sharing the
        // original objects.
        if (magaList != null && !magaList.isEmpty()) {
            videoFlowInfoArrayList = new ArrayList<>();
            for (FeedVideo feedVideo : magaList) {
                VideoFlowInfo finalVideoFlowInfo = new VideoFlowInfo();
                finalVideoFlowInfo.magaData = feedVideo;
                videoFlowInfoArrayList.add(finalVideoFlowInfo);
            }
        } else {
            videoFlowInfoArrayList = new ArrayList<>();
        }

        return videoFlowInfoArrayList;
    }

    public VideoFlowInfo() {
    }

    /**
     * Builds a FeedVideo whose videoList holds exactly one resource carrying videoUrl, with
     * thumbUrl as the poster.
     */
    public VideoFlowInfo(int id, String thumbUrl, String videoUrl) {
        magaData = new FeedVideo();
        magaData.videoId = id;
        magaData.videoList = new ArrayList<>();
        FeedVideoReSource feedVideoReSource = new FeedVideoReSource();
        feedVideoReSource.videoUrl = videoUrl;
        magaData.videoList.add(feedVideoReSource);
        magaData.posterUrl = thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // magaData is the only field written, and the Parcel constructor reads it back from the
        // same slot using FeedVideo's class loader.
        dest.writeParcelable(this.magaData, flags);
    }

    protected VideoFlowInfo(Parcel in) {
        this.magaData = in.readParcelable(FeedVideo.class.getClassLoader());
    }

    public static final Creator<VideoFlowInfo> CREATOR = new Creator<VideoFlowInfo>() {
        @Override
        public VideoFlowInfo createFromParcel(Parcel source) {
            return new VideoFlowInfo(source);
        }

        @Override
        public VideoFlowInfo[] newArray(int size) {
            return new VideoFlowInfo[size];
        }
    };
}
