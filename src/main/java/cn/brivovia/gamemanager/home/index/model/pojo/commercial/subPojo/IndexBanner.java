/*
 * Holds one home-page banner entry parsed from a server JSON object and carries it between Android
 * components as a Parcelable. parseData copies the banner's text, image and link fields, takes the
 * ad position id from its caller, and wraps an optional embedded game in a DownLoadItemDataWrapper
 * for download buttons. writeToParcel and the Parcel constructor must write and read fields in the
 * same order, so a new field has to be added at the matching spot in both.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;

/**
 * 首页banner的数据
 *
 */

public class IndexBanner implements Parcelable {

    public int admId;
    public int adpId;

    public String title;

    public String solgan;

    public int rightDisplayType;

    public String imgUrl;

    public String url;

    public String recId;

    /**
     * Not filled from JSON, so it starts false; it still travels through the parcel, so a rebuilt
     * banner keeps its shown state.
     */
    public boolean isShown;

    public DownLoadItemDataWrapper downLoadItemDataWrapper;

    public String subUrl;

    public String videoUrl;

    public String gifUrl;

    public String tag;

    public String imgColor;

    public long feedId;

    public String panelStat;

    /**
     * Prefixes panelStat with "sy_", e.g. panelStat "x" gives "sy_x"; parseData does not read
     * panelStat from JSON, so the result depends on what was assigned or unparcelled.
     */
    public String getStatA1() {

        return "sy_" + panelStat;
    }

    /**
     * Returns 0 when the banner carries no game, which is the case whenever the JSON had no
     * gameInfo object.
     */
    public int getGameId() {
        return downLoadItemDataWrapper == null ? 0 : downLoadItemDataWrapper.getGameId();
    }

    /**
     * Returns null only for a null object; missing keys fall back to org.json defaults, an empty
     * string for text and 0 for numbers, so the string fields set here are never null.
     */
    public static IndexBanner parseData(JSONObject jsonObject, int adpId) {
        if (jsonObject == null) {
            return null;
        }
        IndexBanner indexBanner = new IndexBanner();
        indexBanner.admId = jsonObject.optInt("admId");
        indexBanner.imgUrl = jsonObject.optString("imgUrl");
        indexBanner.url = jsonObject.optString("url");
        // The ad position id comes from the caller, not from the banner JSON.
        indexBanner.adpId = adpId;
        indexBanner.recId = jsonObject.optString("recId");
        indexBanner.title = jsonObject.optString("title");
        indexBanner.solgan = jsonObject.optString("solgan");

        indexBanner.rightDisplayType = jsonObject.optInt("rightDisplayType");
        indexBanner.tag = jsonObject.optString("tag");
        indexBanner.subUrl = jsonObject.optString("subUrl");
        indexBanner.videoUrl = jsonObject.optString("videoUrl");
        indexBanner.gifUrl = jsonObject.optString("gifUrl");
        indexBanner.imgColor = jsonObject.optString("imgColor");
        indexBanner.feedId = jsonObject.optLong("feedId");

        // The game block is optional; without it downLoadItemDataWrapper stays null and getGameId
        // reports 0.
        JSONObject gameObject = jsonObject.optJSONObject("gameInfo");
        if (gameObject != null) {
            Game game = Game.parseGameInfoJSONObject(gameObject);
            Stat stat = Stat.create(game, "", "");
            stat.adm = String.valueOf(indexBanner.admId);
            stat.adp = String.valueOf(adpId);
            indexBanner.downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game);
        }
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
        dest.writeString(this.title);
        dest.writeString(this.solgan);
        dest.writeInt(this.rightDisplayType);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.admId);
        dest.writeInt(this.adpId);
        dest.writeString(this.url);
        dest.writeString(this.recId);
        // Booleans are stored as one byte, 1 for true, and any non-zero byte reads back as true.
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeString(this.tag);
        dest.writeString(this.subUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.gifUrl);
        dest.writeString(this.imgColor);
        dest.writeLong(this.feedId);
        dest.writeString(this.panelStat);
    }

    protected IndexBanner(Parcel in) {
        this.title = in.readString();
        this.solgan = in.readString();
        this.rightDisplayType = in.readInt();
        this.imgUrl = in.readString();
        this.admId = in.readInt();
        this.adpId = in.readInt();
        this.url = in.readString();
        this.recId = in.readString();
        this.isShown = in.readByte() != 0;
        // The wrapper's class loader is needed to rebuild the nested Parcelable; a wrapper written
        // as null comes back as null.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.tag = in.readString();
        this.subUrl = in.readString();
        this.videoUrl = in.readString();
        this.gifUrl = in.readString();
        this.imgColor = in.readString();
        this.feedId = in.readLong();
        this.panelStat = in.readString();
    }

    /**
     * Android uses this creator to rebuild banners from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<IndexBanner> CREATOR = new Parcelable.Creator<IndexBanner>() {
        @Override
        public IndexBanner createFromParcel(Parcel source) {
            return new IndexBanner(source);
        }

        @Override
        public IndexBanner[] newArray(int size) {
            return new IndexBanner[size];
        }
    };
}
