/*
 * Holds one special-column panel read from JSON: ids, display texts, image and icon addresses, a
 * game id, and a link rewritten with a stat label. parseData never returns null, and missing keys
 * fall back to optInt's 0 and optString's empty string. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import org.json.JSONObject;

public class PanelSpecialColumn extends AbsPanelData {
    public int newsId;
    public int collectionId;

    public String title;
    public String summary;
    public String imgUrl;
    public String gameName;
    public String iconUrl;

    public String url;

    public String termsDesc;

    public int gameId;

    public PanelSpecialColumn() {
    }

    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json) {
        // Defaults the stat prefix to "sy_".
        return parseData(pageKey, panelType, json, "sy_");
    }

    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json, String statPrefix) {
        PanelSpecialColumn table = new PanelSpecialColumn();

        // panelType is set here from the argument; the other inherited panel fields are left at
        // their defaults.
        table.panelType = panelType;

        table.newsId = json.optInt("newsId");
        table.collectionId = json.optInt("collectionId");
        table.title = json.optString("title");
        table.summary = json.optString("summary");
        table.imgUrl = json.optString("imgUrl");
        table.gameName = json.optString("gameName");
        table.iconUrl = json.optString("iconUrl");
        String url = json.optString("url");
        // The raw url is passed with the label statPrefix plus pageKey to AdUrlBuilder, and only
        // the built result is kept.
        table.url = AdUrlBuilder.buildAdUrl(statPrefix + pageKey, url);
        table.termsDesc = json.optString("termsDesc");
        table.gameId = json.optInt("gameId");

        return table;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent fields first, then the ints and strings in declaration order; any new
        // field must be added at the same spot in both this method and the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.newsId);
        dest.writeInt(this.collectionId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.imgUrl);
        dest.writeString(this.gameName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.url);
        dest.writeString(this.termsDesc);
        dest.writeInt(this.gameId);
    }

    public static final Parcelable.Creator<PanelSpecialColumn> CREATOR = new PanelSpecialColumnCreator();

    protected PanelSpecialColumn(Parcel in) {
        super(in);
        this.newsId = in.readInt();
        this.collectionId = in.readInt();
        this.title = in.readString();
        this.summary = in.readString();
        this.imgUrl = in.readString();
        this.gameName = in.readString();
        this.iconUrl = in.readString();
        this.url = in.readString();
        this.termsDesc = in.readString();
        this.gameId = in.readInt();
    }
}
