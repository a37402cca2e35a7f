/*
 * Builds a home video panel: cover image, video link, slogan, statistic and recommendation ids,
 * and one recommended game wrapped for a download button. parseData copies the string and int
 * fields first, then takes only the first entry of list as the game. It wraps that game with a
 * show statistic tagged by the prefix plus dataTag, prepares it, and copies ad ids from the game's
 * adm data. getDownloadItemDataWrapperList exposes that single wrapper to base-class callers.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页视频面板
 */
public class PanelVideo extends AbsPanelData {

    /**
     * 封面图链接
     */
    public String imgUrl;

    public String statAdId;

    /**
     * 视频链接
     */
    public String videoUrl;

    /**
     * 视频描述
     */
    public String slogan;

    /** 推荐系统的推荐 id，可为空 */
    public String recId;

    /** 右侧按钮的展示方式，同 PanelPicture */
    public int rightDisplayType;

    /**
     * 视频推荐的游戏信息
     */
    public DownLoadItemDataWrapper downLoadItemDataWrapper;


    /**
     * admId and adpId stay 0 when the parsed game has no adm data.
     */
    public int admId;
    public int adpId;
    /**
     * parseData does not set this; callers do.
     */
    public boolean isShown;

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // Returns a one-element list holding the wrapper, or null rather than an empty list when
        // no game was parsed.
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        if (downLoadItemDataWrapper != null) {
            list.add(downLoadItemDataWrapper);
        } else {
            list = null;
        }
        return list;
    }

    public PanelVideo() {

    }

    /**
     * Uses the statistic tag prefix "sy_", so dataTag "video" gives "sy_video".
     */
    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject) {
        return parseData(dataTag, panelType, jsonObject, "sy_");
    }

    /**
     * Returns null when list is missing or empty, when its first element is not a JSON object, or
     * when Game.parse rejects that element. Later list entries are never read.
     */
    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject, String tagPre) {
        PanelVideo videoPanel = new PanelVideo();

        videoPanel.imgUrl = jsonObject.optString("imgUrl");

        videoPanel.videoUrl = jsonObject.optString("videoUrl");

        videoPanel.slogan = jsonObject.optString("slogan");

        videoPanel.statAdId = jsonObject.optString("statAdId");

        videoPanel.recId = jsonObject.optString("recId");

        videoPanel.rightDisplayType = jsonObject.optInt("rightDisplayType");

        JSONArray gameJsonArray = jsonObject.optJSONArray("list");

        if (gameJsonArray == null || gameJsonArray.length() <= 0) {
            return null;
        }

        JSONObject gameJSONObject = gameJsonArray.optJSONObject(0);
        if (gameJSONObject == null) {
            return null;
        }

        Game game = Game.parse(gameJSONObject);
        if (game == null) {
            return null;
        }

        // DownloadItemHelper.prepare runs on the wrapper before it is stored, just as in
        // IndexGameRank.
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", tagPre + dataTag));
        DownloadItemHelper.prepare(wrapper);
        videoPanel.downLoadItemDataWrapper = wrapper;
        if (game.adm != null) {
            videoPanel.admId = game.adm.admId;
            videoPanel.adpId = game.adm.adpId;
        }

        return videoPanel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order after the base fields is imgUrl, videoUrl, slogan, statAdId, the wrapper, recId, then
     * rightDisplayType. The Parcel constructor reads them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.slogan);
        dest.writeString(this.statAdId);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeString(this.recId);
        dest.writeInt(this.rightDisplayType);
    }

    protected PanelVideo(Parcel in) {
        super(in);
        this.imgUrl = in.readString();
        this.videoUrl = in.readString();
        this.slogan = in.readString();
        this.statAdId = in.readString();
        // Uses the wrapper class's loader; a null written by writeParcelable reads back as null.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.recId = in.readString();
        this.rightDisplayType = in.readInt();
    }

    public static final Parcelable.Creator<PanelVideo> CREATOR = new PanelVideoCreator();
}
