/*
 * Holds a board the user visited recently. parse fills it from JSON, taking the image from
 * "imageUrl" or else "logoUrl". The four fields are parcelled in a fixed order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 最近访问的版块
 */
public class RecentlyViewedForumItem implements Parcelable {

    public int fid;
    public int gameId;
    public String name;
    public String imageUrl;

    public RecentlyViewedForumItem() {
    }

    /**
     * The read order, fid, gameId, name, imageUrl, must match writeToParcel.
     */
    protected RecentlyViewedForumItem(Parcel in) {
        this.fid = in.readInt();
        this.gameId = in.readInt();
        this.name = in.readString();
        this.imageUrl = in.readString();
    }

    public static RecentlyViewedForumItem parse(JSONObject json) {
        // A null object gives null rather than an empty item.
        if (json == null) {
            return null;
        }
        RecentlyViewedForumItem item = new RecentlyViewedForumItem();
        item.fid = json.optInt("fid");
        item.gameId = json.optInt("gameId");
        // A missing name becomes an empty string through optString.
        item.name = json.optString("name");
        // "imageUrl" wins; without it "logoUrl" is used, e.g. {"logoUrl":"a.png"} gives "a.png";
        // if both are missing the result is an empty string.
        item.imageUrl = json.optString("imageUrl", json.optString("logoUrl"));
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeInt(this.gameId);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
    }

    public static final Parcelable.Creator<RecentlyViewedForumItem> CREATOR = new Parcelable.Creator<RecentlyViewedForumItem>() {
        @Override
        public RecentlyViewedForumItem createFromParcel(Parcel source) {
            return new RecentlyViewedForumItem(source);
        }

        @Override
        public RecentlyViewedForumItem[] newArray(int size) {
            return new RecentlyViewedForumItem[size];
        }
    };
}
