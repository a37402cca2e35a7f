/*
 * Describes one media item of a game detail, either an image or a video, parsed from JSON and
 * parcelable. The single-object parse reads the display fields, fills a missing original-image URL
 * from the smaller image and builds an ArticleVideoInfo from nested VPS data when that data is
 * present. The array parse applies it to each element and caps the result. feedId, topicId,
 * gifUrl, url, totalCount and playerImgCounts are not read by either parse, but they still travel
 * through the parcel.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameImage implements Parcelable {

    /**
     * 3种视频格式
     * 1 : mp4格式
     * 2 : 需要请求VPS获取视频地址
     * 0或其它 : 非视频
     */
    /**
     * 不需要vps
     */
    public static final int VIDEO_MP4_FOMAT = 1;
    /**
     * videoType 2 means the playable address must be requested from VPS rather than read from
     * videoUrl.
     */
    public static final int VIDEO_NEED_ASK_VPS = 2;
    /**
     * Default videoType when the JSON has no videoType key, which falls in the non-video case
     * listed above.
     */
    public static final int VIDEO_INVALATE_TYPE = -1;
    public static final int NONE_PLAYER_PIC = -1;
    /**
     * Starts at -1, equal to NONE_PLAYER_PIC, and parse never changes it.
     */
    public int playerImgCounts = -1;

    /*
     * 是否是竖屏图片
     */
    public boolean isVertical;
    public String videoUrl;
    public String imgUrl;
    public String originImgUrl;
    public int videoType;
    public ArticleVideoInfo articleVideoInfo;

    public long feedId;
    public int totalCount;
    public String gifUrl;
    public String url;
    public long topicId;

    public static GameImage parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        GameImage image = new GameImage();
        // isV equal to 1 marks a vertical image; an absent key or any other value gives false.
        image.isVertical = jsonObject.optInt("isV") == 1;
        image.videoUrl = jsonObject.optString("videoUrl");
        image.imgUrl = jsonObject.optString("imgUrl");
        image.originImgUrl = jsonObject.optString("originImgUrl");

        //原图为空的时候，过度使用小图
        if (TextUtils.isEmpty(image.originImgUrl)) {
            // Example: with originImgUrl absent and imgUrl present, both fields end up holding the
            // imgUrl value.
            image.originImgUrl = image.imgUrl;
        }


        image.videoType = jsonObject.optInt("videoType", GameImage.VIDEO_INVALATE_TYPE);
        if (jsonObject.optJSONObject("vpsVideoInfo") != null) {
            try {
                // A failure while building the video info is logged and leaves articleVideoInfo
                // null, and the image is still returned.
                image.articleVideoInfo = new ArticleVideoInfo(jsonObject.optJSONObject("vpsVideoInfo").toString());
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        return image;
    }


    public static ArrayList<GameImage> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<GameImage> images = new ArrayList<GameImage>();
        JSONObject jsonObject;
        // Elements that are not objects give null from optJSONObject and are skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            GameImage image = parse(jsonObject);
            if (image != null) {
                images.add(image);
            }
        }

        // Example: 8 valid items return the first 6 in a new list, 4 return the list itself, and 0
        // return null rather than an empty list.
        if (images.size() > 0) {
            if (images.size() > 6) {
                return new ArrayList<GameImage>(images.subList(0, 6));
            } else {
                return images;
            }
        }

        return null;
    }


    public GameImage() {
    }

    protected GameImage(Parcel in) {
        this.isVertical = in.readByte() != 0;
        this.videoUrl = in.readString();
        this.imgUrl = in.readString();
        this.originImgUrl = in.readString();
        this.videoType = in.readInt();
        this.articleVideoInfo = in.readParcelable(ArticleVideoInfo.class.getClassLoader());
        this.playerImgCounts = in.readInt();
        this.feedId = in.readLong();
        this.totalCount = in.readInt();
        this.gifUrl = in.readString();
        this.url = in.readString();
        this.topicId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isVertical ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.originImgUrl);
        dest.writeInt(this.videoType);
        dest.writeParcelable(this.articleVideoInfo, 0);
        // Every field, including the nullable parcelable, must be written in exactly the order the
        // Parcel constructor reads it.
        dest.writeInt(this.playerImgCounts);
        dest.writeLong(this.feedId);
        dest.writeInt(this.totalCount);
        dest.writeString(this.gifUrl);
        dest.writeString(this.url);
        dest.writeLong(this.topicId);
    }

    public static final Parcelable.Creator<GameImage> CREATOR = new Parcelable.Creator<GameImage>() {
        @Override
        public GameImage createFromParcel(Parcel source) {
            return new GameImage(source);
        }

        @Override
        public GameImage[] newArray(int size) {
            return new GameImage[size];
        }
    };
}
