/*
 * Builds the short-video entrance ad panel and moves it through a Parcel. parseData takes the
 * whole panel object and reaches into its "data" object itself. A panel without a picture is
 * rejected, while its link and ad ids may still be empty or 0. The parcel holds the base fields,
 * then the two strings, then the two ints.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 首页小视频入口广告面板 (type 28, only while "index_home_moment_entrance_enable" is on). It is
 * parsed from the whole panel object: the picture and link come from its "data".
 */
public class IndexMomentAdPanelData extends AbsPanelData {

    public String imgUrl;
    public String url;
    public int admId;
    public int adpId;

    public IndexMomentAdPanelData() {
    }

    /**
     * Null when the panel has no "data" or its picture is empty.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject panelJson) {
        JSONObject data = panelJson.optJSONObject("data");
        // optString gives "" for a missing key, so isEmpty covers both an absent and a blank
        // "imgUrl". Either case returns null.
        if (data == null || data.optString("imgUrl").isEmpty()) {
            return null;
        }
        IndexMomentAdPanelData panel = new IndexMomentAdPanelData();
        panel.panelType = panelType;
        panel.imgUrl = data.optString("imgUrl");
        // An empty url is accepted here; only the picture is required.
        panel.url = data.optString("url");
        panel.admId = data.optInt("admId");
        panel.adpId = data.optInt("adpId");
        return panel;
    }

    protected IndexMomentAdPanelData(Parcel in) {
        super(in);
        // Read after super(in), in the order writeToParcel writes: the strings first, then the
        // ids.
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.admId = in.readInt();
        this.adpId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeInt(this.admId);
        dest.writeInt(this.adpId);
    }

    public static final Parcelable.Creator<IndexMomentAdPanelData> CREATOR = new Parcelable.Creator<IndexMomentAdPanelData>() {
        @Override
        public IndexMomentAdPanelData createFromParcel(Parcel source) {
            return new IndexMomentAdPanelData(source);
        }

        @Override
        public IndexMomentAdPanelData[] newArray(int size) {
            return new IndexMomentAdPanelData[size];
        }
    };
}
