/*
 * Holds one game-ad panel: ad ids, display text, an ad-tagged link and a single downloadable game.
 * parseData builds the panel from a panel's data object, prefixing the stat, building the link
 * from the ad ids, and wrapping the first game with an "ad_show" Stat so its download button
 * carries the ad ids. The panel contributes that one wrapper to the list enrichment in
 * AbsPanelData, and its parcel layout continues after the shared base fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏广告点位的数据
 *
 */

public class PanelGameAd extends AbsPanelData {

    public int admId;

    public int adpId;

    public int showAdmId;

    public int showAdpId;

    public int admIdMain;

    public int adpIdMain;

    public int type;

    public String name;

    public String desc;

    public String imgUrl;

    public String url;

    public String eventContent;

    public boolean hasVideo;

    public DownLoadItemDataWrapper downLoadItemDataWrapper;

    public boolean isShown = false;

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        ArrayList<DownLoadItemDataWrapper> downLoadItemDataWrappers = new ArrayList<>();
        if (downLoadItemDataWrapper != null) {
            downLoadItemDataWrappers.add(downLoadItemDataWrapper);
        }else{
            downLoadItemDataWrappers = super.getDownloadItemDataWrapperList();
        }
        return downLoadItemDataWrappers;
    }

    /**
     * Defaults the stat prefix to the home-page "sy_"; AbsPanelData's type-10 case calls this
     * overload.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject dataObject) {
        return parseData(panelStat, panelType, dataObject, "sy_");
    }

    /**
     * Returns null unless "games" holds at least one object that Game.parse accepts; the fields
     * read before that check are then discarded, and only the first game is used. panelStat
     * arrives without its prefix, e.g. "x" with "sy_" becomes "sy_x" for both the link and the
     * Stat.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject dataObject, String statPrefix) {
        panelStat = statPrefix + panelStat;
        PanelGameAd panelGameAd = new PanelGameAd();
        panelGameAd.admIdMain = dataObject.optInt("admIdMain");
        panelGameAd.adpIdMain = dataObject.optInt("adpIdMain");

        panelGameAd.adpId = dataObject.optInt("adpId");
        panelGameAd.admId = dataObject.optInt("admId");

        panelGameAd.type = dataObject.optInt("type");
        panelGameAd.name = dataObject.optString("name");
        panelGameAd.desc = dataObject.optString("desc");
        panelGameAd.imgUrl = dataObject.optString("imgUrl");
        panelGameAd.eventContent = dataObject.optString("eventContent");
        // The raw url goes through the builder together with the ad ids and the prefixed stat.
        panelGameAd.url = AdUrlBuilder.buildAdUrlWithIds(panelStat, panelGameAd.admId, panelGameAd.adpId, dataObject.optString("url"));
        panelGameAd.hasVideo = dataObject.optBoolean("isVideo");

        JSONArray gamesArray = dataObject.optJSONArray("games");
        if (gamesArray == null || gamesArray.length() <= 0) {
            return null;
        }
        JSONObject gameObject = gamesArray.optJSONObject(0);
        if (gameObject == null) {
            return null;
        }
        Game game = Game.parse(gameObject);
        if (game == null) {
            return null;
        }
        // panelStat已带有statPrefix前缀
        Stat stat = Stat.create(game, "ad_show", panelStat);
        stat.adm = String.valueOf(panelGameAd.admId);
        stat.adp = String.valueOf(panelGameAd.adpId);

        // The Stat carries the ad ids as strings, so the download wrapper reports them together
        // with the game.
        DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, stat);
        DownloadHelper.bindFollow(downLoadItemDataWrapper);
        panelGameAd.downLoadItemDataWrapper = downLoadItemDataWrapper;
        return panelGameAd;
    }

    public PanelGameAd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first; the rest must match the Parcel constructor's read order one
        // for one.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeInt(this.admId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.eventContent);
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        // A null game wrapper is written and read back as null.
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.admIdMain);
        dest.writeInt(this.adpIdMain);
    }

    protected PanelGameAd(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.admId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.eventContent = in.readString();
        this.hasVideo = in.readByte() != 0;
        // Uses the wrapper class's loader to rebuild the nested Parcelable.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.isShown = in.readByte() != 0;
        this.admIdMain = in.readInt();
        this.adpIdMain = in.readInt();
    }

    public static final Parcelable.Creator<PanelGameAd> CREATOR = new Parcelable.Creator<PanelGameAd>() {
        @Override
        public PanelGameAd createFromParcel(Parcel source) {
            return new PanelGameAd(source);
        }

        @Override
        public PanelGameAd[] newArray(int size) {
            return new PanelGameAd[size];
        }
    };
}
