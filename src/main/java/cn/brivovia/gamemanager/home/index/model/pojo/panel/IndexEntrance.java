/*
 * Holds one operational entrance from a home panel. parseData copies the title, subtitle, icon
 * link, stat ad id and target link from JSON, and each is an empty string when its key is absent.
 * The Parcelable methods carry those five strings through a Parcel.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 首页面板 - 单个运营入口
 */
public class IndexEntrance implements Parcelable {
    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 图标链接
     */
    public String iconUrl;

    public String statAdId;

    /**
     * 运营入口的跳转链接
     */
    public String entranceUrl;

    public IndexEntrance() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.iconUrl);
        // entranceUrl is written before statAdId, which differs from the field declaration order;
        // the Parcel constructor mirrors this exact order.
        dest.writeString(this.entranceUrl);
        dest.writeString(this.statAdId);
    }

    protected IndexEntrance(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.iconUrl = in.readString();
        this.entranceUrl = in.readString();
        this.statAdId = in.readString();
    }

    public static final Creator<IndexEntrance> CREATOR = new IndexEntranceCreator();

    public static IndexEntrance parseData(JSONObject entranceJsonObject) {
        if (entranceJsonObject == null) {
            return null;
        }

        IndexEntrance entrance = new IndexEntrance();

        // The target link comes from the JSON key url, not entranceUrl. PanelEntrance later
        // rewrites it through AdUrlBuilder.
        entrance.entranceUrl = entranceJsonObject.optString("url");

        entrance.title = entranceJsonObject.optString("title");

        entrance.iconUrl = entranceJsonObject.optString("iconUrl");

        entrance.subTitle = entranceJsonObject.optString("subTitle");

        entrance.statAdId = entranceJsonObject.optString("statAdId");

        return entrance;
    }

}
