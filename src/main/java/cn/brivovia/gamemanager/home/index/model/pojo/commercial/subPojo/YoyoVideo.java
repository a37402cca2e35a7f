/*
 * Turns one home-page YoYo JSON item into either a video card or a topic card and passes it
 * through Parcels. parseData picks the kind from which nested objects exist: a videoFeed makes
 * contentType 0, with author and optional topic details, and a lone themeInfo makes contentType 1.
 * The parcel write and read order must match field for field; the preview-animation flag lives
 * only in memory and is changed through its accessor pair.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 首页 yoyo视频
 *
 */

public class YoyoVideo implements Parcelable {

    public long feedId;

    /**
     * 0 for a video feed item, 1 for a topic-only item, as set by parseData.
     */
    public int contentType;

    public String previewUrl;

    public String feedDesc;

    public String jumpUrl;

    public long ucid;

    public String userName;

    public String logoUrl;

    public int likeCount;

    public long topIcId;

    public String topicTitle;

    public String topicDesc;

    public int topicBgResId;

    public boolean isLastOne = false;

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel starts with false.
     */
    private boolean preViewCanAnimate = false;

    /**
     * Returns null when the object is null or has neither videoFeed nor themeInfo; the preview
     * image and jump link come from the top-level imgUrl and url in either case.
     */
    public static YoyoVideo parseData(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        YoyoVideo yoyoVideo = new YoyoVideo();
        yoyoVideo.previewUrl = jsonObject.optString("imgUrl");
        yoyoVideo.jumpUrl = jsonObject.optString("url");
        JSONObject videoObj = jsonObject.optJSONObject("videoFeed");
        JSONObject themeObj = jsonObject.optJSONObject("themeInfo");
        if (videoObj != null) {
            yoyoVideo.contentType = 0;
            yoyoVideo.feedId = videoObj.optLong("feedId");
            yoyoVideo.feedDesc = videoObj.optString("desc");
            yoyoVideo.likeCount = videoObj.optInt("likeCount");
            // A missing user block leaves ucid at 0 and the name and logo null.
            JSONObject userObj = videoObj.optJSONObject("userSimpleInfo");
            if (userObj != null) {
                yoyoVideo.ucid = userObj.optLong("ucid");
                yoyoVideo.logoUrl = userObj.optString("logoUrl");
                yoyoVideo.userName = userObj.optString("name");
            }
            // A video item may also name a topic; these fields are read the same way as in the
            // topic-only branch.
            if (themeObj != null) {
                yoyoVideo.topIcId = themeObj.optLong("id");
                yoyoVideo.topicTitle = themeObj.optString("title");
                yoyoVideo.topicDesc = themeObj.optString("desc");
            }
        } else if (themeObj != null){
            yoyoVideo.contentType = 1;
            yoyoVideo.topIcId = themeObj.optLong("id");
            yoyoVideo.topicTitle = themeObj.optString("title");
            yoyoVideo.topicDesc = themeObj.optString("desc");
        } else {
            return null;
        }
        return yoyoVideo;
    }

    public YoyoVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.feedId);
        dest.writeString(this.previewUrl);
        dest.writeString(this.feedDesc);
        dest.writeString(this.jumpUrl);
        dest.writeLong(this.ucid);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.likeCount);
        dest.writeLong(this.topIcId);
        dest.writeString(this.topicTitle);
        dest.writeString(this.topicDesc);
        // contentType is written last, and the Parcel constructor must also read it last.
        dest.writeInt(this.contentType);
    }

    protected YoyoVideo(Parcel in) {
        this.feedId = in.readLong();
        this.previewUrl = in.readString();
        this.feedDesc = in.readString();
        this.jumpUrl = in.readString();
        this.ucid = in.readLong();
        this.userName = in.readString();
        this.logoUrl = in.readString();
        this.likeCount = in.readInt();
        this.topIcId = in.readLong();
        this.topicTitle = in.readString();
        this.topicDesc = in.readString();
        this.contentType = in.readInt();
    }

    public static final Parcelable.Creator<YoyoVideo> CREATOR = new Parcelable.Creator<YoyoVideo>() {
        @Override
        public YoyoVideo createFromParcel(Parcel source) {
            return new YoyoVideo(source);
        }

        @Override
        public YoyoVideo[] newArray(int size) {
            return new YoyoVideo[size];
        }
    };

    public boolean isPreViewCanAnimate() {
        return preViewCanAnimate;
    }

    public void setPreViewCanAnimate(boolean preViewCanAnimate) {
        this.preViewCanAnimate = preViewCanAnimate;
    }
}
