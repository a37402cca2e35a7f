/*
 * Holds one video theme tile and converts it from JSON and to and from a Parcel. parseData maps
 * server keys onto fields whose names differ in places: "title" goes into itemName, "desc" into
 * itemDesc and "imgUrl" into imageUrl. It returns null only for a null object. The parcel methods
 * write and read the two ids first, then the five strings, in one fixed order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One tile of the five-tile video theme panel: a picture (or gif) with a name and description,
 * leading to a url.
 */
public class YoyoVideoTheme implements Parcelable {
    /**
     * 0 when the key is absent, as optLong returns.
     */
    public long feedId;
    public long topicId;
    public String itemName;
    public String itemDesc;
    public String imageUrl;
    /**
     * An empty string rather than null when the key is absent, so checks should test for
     * emptiness.
     */
    public String gifUrl;
    public String url;

    public static YoyoVideoTheme parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        YoyoVideoTheme theme = new YoyoVideoTheme();
        // Every key is optional. An empty object yields a tile with zero ids and empty strings,
        // never null.
        theme.feedId = jsonObject.optLong("feedId");
        theme.topicId = jsonObject.optLong("topicId");
        // The server key and the field name differ, so renaming either side means updating this
        // mapping.
        theme.itemName = jsonObject.optString("title");
        theme.itemDesc = jsonObject.optString("desc");
        theme.imageUrl = jsonObject.optString("imgUrl");
        theme.gifUrl = jsonObject.optString("gifUrl");
        theme.url = jsonObject.optString("url");
        return theme;
    }

    public YoyoVideoTheme() {
    }

    protected YoyoVideoTheme(Parcel in) {
        this.feedId = in.readLong();
        this.topicId = in.readLong();
        this.itemName = in.readString();
        this.itemDesc = in.readString();
        this.imageUrl = in.readString();
        this.gifUrl = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The longs go first and the strings after, the same order the parcel constructor reads
        // them in.
        dest.writeLong(this.feedId);
        dest.writeLong(this.topicId);
        dest.writeString(this.itemName);
        dest.writeString(this.itemDesc);
        dest.writeString(this.imageUrl);
        dest.writeString(this.gifUrl);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<YoyoVideoTheme> CREATOR = new Parcelable.Creator<YoyoVideoTheme>() {
        @Override
        public YoyoVideoTheme createFromParcel(Parcel source) {
            return new YoyoVideoTheme(source);
        }

        @Override
        public YoyoVideoTheme[] newArray(int size) {
            return new YoyoVideoTheme[size];
        }
    };
}
