/*
 * Builds the video theme panel from a server panel object and carries it through a Parcel.
 * parseData maps each "list" entry through YoyoVideoTheme.parseData, which returns null only for a
 * null object. Any entry that is a JSON object therefore yields a tile. The list is not trimmed
 * here, so any limit on how many tiles are shown lies outside this class. The parcel holds the
 * base fields followed by the tile list.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.YoyoVideoTheme;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 精选小视频面板 (type 35), up to five video theme tiles (one big, four small).
 */
public class PanelYoYoTheme extends AbsPanelData {

    /**
     * Tiles are kept in server order. The field name matches PanelYoYo's, but the element type is
     * different.
     */
    public ArrayList<YoyoVideoTheme> yoyoVideos = new ArrayList<>();

    public PanelYoYoTheme() {
    }

    /**
     * Null when "list" is missing or none of its items parse into a tile.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json, String statPrefix) {
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return null;
        }
        PanelYoYoTheme panel = new PanelYoYoTheme();
        panel.panelType = panelType;
        for (int i = 0; i < array.length(); i++) {
            // A number or string in "list" gives null from optJSONObject and is skipped.
            YoyoVideoTheme tile = YoyoVideoTheme.parseData(array.optJSONObject(i));
            if (tile != null) {
                panel.yoyoVideos.add(tile);
            }
        }
        // Null when "list" exists but holds no JSON objects, for example an empty array.
        return panel.yoyoVideos.isEmpty() ? null : panel;
    }

    protected PanelYoYoTheme(Parcel in) {
        super(in);
        // Read after super(in), as written by writeToParcel.
        this.yoyoVideos = in.createTypedArrayList(YoyoVideoTheme.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.yoyoVideos);
    }

    public static final Parcelable.Creator<PanelYoYoTheme> CREATOR = new Parcelable.Creator<PanelYoYoTheme>() {
        @Override
        public PanelYoYoTheme createFromParcel(Parcel source) {
            return new PanelYoYoTheme(source);
        }

        @Override
        public PanelYoYoTheme[] newArray(int size) {
            return new PanelYoYoTheme[size];
        }
    };
}
