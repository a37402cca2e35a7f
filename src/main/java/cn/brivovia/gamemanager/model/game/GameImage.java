/*
 * Describes one screenshot or video entry of a game. parse maps a JSON object to an instance. Its
 * array overload builds a list of at most six, skipping elements that are not objects.
 * writeToParcel and the Parcel constructor move every field between Android components in one
 * fixed order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameImage implements Parcelable {
    /**
     * parse uses this as the videoType when the key is absent or not a number.
     */
    public static final int VIDEO_INVALATE_TYPE = -1;
    public static final int NONE_PLAYER_PIC = -1;
    public static final int VIDEO_MP4_FOMAT = 1;
    public static final int VIDEO_NEED_ASK_VPS = 2;

    /**
     * When fastjson binds the class, the annotation maps the JSON key isV onto this field. The
     * hand-written parse reads the same key as an integer.
     */
    @JSONField(name = "isV")
    public boolean isVertical;

    public String videoUrl;

    public String imgUrl;

    public String originImgUrl;

    public int videoType;

    public int playerImgCounts = NONE_PLAYER_PIC;

    /**
     * 关联的视频feedId
     */
    public long feedId;

    /**
     * parse never sets these fields, nor playerImgCounts, feedId, url or topicId. They keep their
     * defaults (playerImgCounts stays -1) unless they are restored from a Parcel.
     */
    public int totalCount;
    public String gifUrl;

    /**
     * 跳转的url
     */
    public String url;

    /**
     * topic id
     */
    public long topicId;


    public GameImage() {}


    public static GameImage parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameImage i = new GameImage();
        // The image is vertical only when isV is the integer 1.
        i.isVertical = json.optInt("isV") == 1;
        i.videoUrl = json.optString("videoUrl");
        i.imgUrl = json.optString("imgUrl");
        i.originImgUrl = json.optString("originImgUrl");
        // optString gives an empty string for a missing key, so an absent or empty originImgUrl
        // falls back to imgUrl. For example, imgUrl "a.jpg" with no original gives originImgUrl
        // "a.jpg".
        if (TextUtils.isEmpty(i.originImgUrl)) {
            i.originImgUrl = i.imgUrl;
        }
        i.videoType = json.optInt("videoType", VIDEO_INVALATE_TYPE);

        json.optJSONObject("vpsVideoInfo");
        return i;
    }

    /**
     * Returns null for a null array and also when no element parsed, so callers get null rather
     * than an empty list.
     */
    public static ArrayList<GameImage> parse(JSONArray images) {
        if (images == null) {
            return null;
        }
        ArrayList<GameImage> result = new ArrayList<GameImage>();
        for (int i = 0; i < images.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and parse then
            // returns null, so such elements are dropped.
            GameImage img = parse(images.optJSONObject(i));
            if (img != null) {
                result.add(img);
            }
        }

        if (result.size() > 0) {
            // It is not allow more than 6 images.
            if (result.size() > 6) {
                // subList is only a view of result, so it is copied into a new list. Eight parsed
                // images give a list of the first six.
                return new ArrayList<>(result.subList(0, 6));
            }

            return result;
        }

        return null;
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
        dest.writeInt(this.playerImgCounts);
        dest.writeLong(this.feedId);
        dest.writeInt(this.totalCount);
        dest.writeString(this.gifUrl);
        dest.writeString(this.url);
        dest.writeLong(this.topicId);
    }

    protected GameImage(Parcel in) {
        this.isVertical = in.readByte() != 0;
        this.videoUrl = in.readString();
        this.imgUrl = in.readString();
        this.originImgUrl = in.readString();
        this.videoType = in.readInt();
        this.playerImgCounts = in.readInt();
        this.feedId = in.readLong();
        this.totalCount = in.readInt();
        this.gifUrl = in.readString();
        this.url = in.readString();
        this.topicId = in.readLong();
    }

    public static final Creator<GameImage> CREATOR = new Creator<GameImage>() {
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
