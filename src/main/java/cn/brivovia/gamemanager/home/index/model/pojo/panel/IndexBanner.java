/*
 * Holds one banner entry of a home panel. parseData fills the image link, ad id and target link
 * from JSON. The Parcelable methods move the entry, including the isShown flag, between components
 * in one fixed field order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 首页面板 - 单个Banner
 */
public class IndexBanner implements Parcelable {

    public String imgUrl;
    public int admId;
    public String url;

    /**
     * parseData never sets this; callers do. It still travels through the parcel as one byte, 1
     * for true and 0 for false.
     */
    public boolean isShown;

    public static IndexBanner parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        IndexBanner indexBanner = new IndexBanner();

        indexBanner.admId = jsonObject.optInt("admId");

        indexBanner.imgUrl = jsonObject.optString("imgUrl");

        indexBanner.url = jsonObject.optString("url");

        return indexBanner;
    }

    public IndexBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeInt(this.admId);
        dest.writeString(this.url);
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so changing one side alone shifts
     * every later value.
     */
    protected IndexBanner(Parcel in) {
        this.imgUrl = in.readString();
        this.admId = in.readInt();
        this.url = in.readString();
        this.isShown = in.readByte() != 0;
    }

    public static final Creator<IndexBanner> CREATOR = new IndexBannerCreator();

}
