/*
 * Holds one large-image panel, often an ad, built from a JSON wrapper and carried through a
 * Parcel. parseData copies the link, image, ids and display type. It turns optional color strings
 * into color ints, and wraps an optional game as a download item tagged with an "ad_show" stat.
 * The ad-removal step for later pages matches these panels by admId.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;

/**
 * Function: 大图数据
 */
public class PanelPicture extends AbsPanelData {

    public static final Parcelable.Creator<PanelPicture> CREATOR = new PanelPictureCreator();
    public String jumpUrl;
    public String title;
    public int adpId;
    public int admId;
    public String recId;
    public String imgUrl;
    public int rightDisplayType;
    public DownLoadItemDataWrapper downLoadItemDataWrapper;
    /**
     * Raw color strings are kept next to the parsed ints and are parceled as well.
     */
    private String colorTopText = "#FFFFFFFF";
    private String colorBottomText = "#FFFFFFFF";
    private String colorPalette = "#E6000000";
    /**
     * -1 is the int for 0xFFFFFFFF, the same opaque white as the "#FFFFFFFF" default text color.
     */
    public int colorTop = -1;
    public int colorBottom = -1;
    public int colorPaletteInt = Color.parseColor("#E6000000");
    /**
     * Becomes false only when all three color strings from the "color" object parse.
     */
    public boolean isDefaultColor = true;

    public PanelPicture() {
    }

    /**
     * Field order here must match writeToParcel exactly, including the nested parcelable and the
     * trailing byte.
     */
    protected PanelPicture(Parcel in) {
        super(in);
        jumpUrl = in.readString();
        title = in.readString();
        adpId = in.readInt();
        admId = in.readInt();
        recId = in.readString();
        imgUrl = in.readString();
        rightDisplayType = in.readInt();
        downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        colorTopText = in.readString();
        colorBottomText = in.readString();
        colorPalette = in.readString();
        colorTop = in.readInt();
        colorBottom = in.readInt();
        colorPaletteInt = in.readInt();
        isDefaultColor = in.readByte() != 0;
    }

    /**
     * Always returns a panel; missing keys give "" for strings and 0 for ints, so a missing admId
     * is 0 and is skipped by ad removal. tabId is not read.
     */
    public static AbsPanelData parseData(String pageInfo, int tabId, JSONObject wrapperData, String statPrefix) {
        PanelPicture panelPicture = new PanelPicture();
        panelPicture.jumpUrl = wrapperData.optString("url");
        panelPicture.imgUrl = wrapperData.optString("imgUrl");
        panelPicture.adpId = wrapperData.optInt("adpId");
        panelPicture.admId = wrapperData.optInt("admId");
        panelPicture.recId = wrapperData.optString("recId");
        panelPicture.title = wrapperData.optString("title");
        panelPicture.rightDisplayType = wrapperData.optInt("rightDisplayType");
        JSONObject colorObject = wrapperData.optJSONObject("color");
        if (colorObject != null) {
            // Each key falls back to its own default when absent, so a "color" object with only
            // "palette" still parses.
            panelPicture.colorTopText = colorObject.optString("topText", "#FFFFFFFF");
            panelPicture.colorBottomText = colorObject.optString("bottomText", "#FFFFFFFF");
            panelPicture.colorPalette = colorObject.optString("palette", "#E6000000");

            // Color.parseColor throws IllegalArgumentException on an unknown string. Any failure
            // resets all three ints to the defaults and leaves isDefaultColor true, while the raw
            // strings keep the bad values. For example, topText "abc" fails before colorBottom is
            // parsed.
            try {
                panelPicture.colorTop = Color.parseColor(panelPicture.colorTopText);
                panelPicture.colorBottom = Color.parseColor(panelPicture.colorBottomText);
                panelPicture.colorPaletteInt = Color.parseColor(panelPicture.colorPalette);
                panelPicture.isDefaultColor = false;
            } catch (Exception e) {
                panelPicture.colorTop = -1;
                panelPicture.colorBottom = -1;
                panelPicture.colorPaletteInt = Color.parseColor("#E6000000");
            }
        }
        JSONObject gameInfo = wrapperData.optJSONObject("gameInfo");
        if (gameInfo != null) {
            Game game = Game.parse(gameInfo);
            if (game != null) {
                // The stat tag is statPrefix followed by pageInfo.
                panelPicture.downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game,
                    "ad_show", statPrefix + pageInfo));
                // The expected-play count comes from the outer wrapper, not from gameInfo, and is
                // set after the download wrapper is built.
                game.wantPlayCount = wrapperData.optLong("expectationCount");
            }
        }
        return panelPicture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(jumpUrl);
        dest.writeString(title);
        dest.writeInt(adpId);
        dest.writeInt(admId);
        dest.writeString(recId);
        dest.writeString(imgUrl);
        dest.writeInt(rightDisplayType);
        // Written with flags and read back with DownLoadItemDataWrapper's class loader; a null
        // game wrapper is written as null.
        dest.writeParcelable(downLoadItemDataWrapper, flags);
        dest.writeString(colorTopText);
        dest.writeString(colorBottomText);
        dest.writeString(colorPalette);
        dest.writeInt(colorTop);
        dest.writeInt(colorBottom);
        dest.writeInt(colorPaletteInt);
        // The boolean is stored as byte 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(isDefaultColor ? (byte) 1 : (byte) 0);
    }
}
