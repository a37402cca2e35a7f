/*
 * Holds the preview media for a game: an image or video, plus an optional recommended-video block.
 * parse takes the outer response object and reads the main fields from its nested data object. It
 * reads the recommendation fields from data.recommend. The Parcel constructor reads the ten fields
 * in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GamePreview implements Parcelable {
    public String imgUrl;//图片地址
    public int isHD;//是否高清
    /**
     * Kept as the raw integer from JSON; parse does not turn it into a boolean.
     */
    public int isV;
    public String originImgUrl;
    public String videoUrl;//视频地址

    /**
     * The rec fields come from data.recommend. They stay null or 0 when that object is absent.
     */
    public String recVideoUrl;
    public long recFeedId;
    public String recUrl;
    public int recVideoTotal;
    public long recTopicId;


    public GamePreview() {}

    /**
     * Returns null when json is null or has no data object. Otherwise it always returns a preview;
     * if every key inside data is missing, the strings are empty and the numbers are 0.
     */
    public static GamePreview parse(JSONObject json) {
        if (json != null) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                GamePreview preview = new GamePreview();
                preview.imgUrl = obj.optString("imgUrl");
                preview.isHD = obj.optInt("isHD");
                preview.isV = obj.optInt("isV");
                preview.originImgUrl = obj.optString("originImgUrl");
                preview.videoUrl = obj.optString("videoUrl");

                // obj is reused to step one level down, so the lines after this read
                // data.recommend, not data.
                obj = obj.optJSONObject("recommend");
                if (obj != null) {
                    preview.recVideoUrl = obj.optString("videoUrl");
                    preview.recFeedId = obj.optLong("feedId");
                    preview.recUrl = obj.optString("url");
                    preview.recVideoTotal = obj.optInt("videoTotal");
                    preview.recTopicId = obj.optLong("topicId");
                }
                return preview;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeInt(this.isHD);
        dest.writeInt(this.isV);
        dest.writeString(this.originImgUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.recVideoUrl);
        dest.writeLong(this.recFeedId);
        dest.writeString(this.recUrl);
        dest.writeInt(this.recVideoTotal);
        dest.writeLong(this.recTopicId);
    }

    protected GamePreview(Parcel in) {
        this.imgUrl = in.readString();
        this.isHD = in.readInt();
        this.isV = in.readInt();
        this.originImgUrl = in.readString();
        this.videoUrl = in.readString();
        this.recVideoUrl = in.readString();
        this.recFeedId = in.readLong();
        this.recUrl = in.readString();
        this.recVideoTotal = in.readInt();
        this.recTopicId = in.readLong();
    }

    public static final Parcelable.Creator<GamePreview> CREATOR = new Parcelable.Creator<GamePreview>() {
        @Override
        public GamePreview createFromParcel(Parcel source) {
            return new GamePreview(source);
        }

        @Override
        public GamePreview[] newArray(int size) {
            return new GamePreview[size];
        }
    };
}
