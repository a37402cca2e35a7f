/*
 * Builds a single large picture card from a server panel object and carries it through a Parcel.
 * panelData copies the link, the two texts, the picture and the two ad ids with opt* getters, so a
 * key that is absent becomes an empty string or 0 instead of failing. The colours come from the
 * optional "color" object, and isDefaultColor tells the view whether the parsed colours or the
 * field defaults apply. writeToParcel and the parcel constructor must keep one field order after
 * the base class's fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import org.json.JSONObject;

/**
 * Function: 通用大卡片 (type 31), a square picture with a title and subtitle, leading to a url.
 * The text colour and the placeholder colour come from the "color" object, like PanelPicture.
 */
public class PanelUniversal extends AbsPanelData {

    public String jumpUrl;
    public String title;
    public String subTitle;
    public String imgUrl;
    public int admId;
    public int adpId;
    /**
     * -1 packs to the same ARGB int that Color.parseColor gives for the "#FFFFFFFF" default used
     * for "topText" below.
     */
    public int colorTop = -1;
    public int colorPaletteInt = Color.parseColor("#E6000000");
    /**
     * Stays true when "color" is absent, and becomes false only after both colours in "color" have
     * parsed.
     */
    public boolean isDefaultColor = true;

    public PanelUniversal() {
    }

    /**
     * Always returns a panel; missing fields keep their defaults.
     */
    public static AbsPanelData panelData(String panelStat, int panelType, JSONObject json, String statPrefix) {
        // This method never returns null, even for an empty JSON object; callers get a card with
        // empty strings and zero ids.
        PanelUniversal panel = new PanelUniversal();
        panel.panelType = panelType;
        panel.jumpUrl = json.optString("url");
        panel.title = json.optString("title");
        panel.subTitle = json.optString("subTitle");
        panel.imgUrl = json.optString("imgUrl");
        panel.admId = json.optInt("admId");
        panel.adpId = json.optInt("adpId");
        JSONObject colorObject = json.optJSONObject("color");
        if (colorObject != null) {
            // Both colours count as one unit: if either fails to parse, both keep their defaults.
            try {
                // optString falls back to the given default only when the key is absent. A value
                // that is present but malformed makes Color.parseColor throw, and control goes to
                // the catch.
                int top = Color.parseColor(colorObject.optString("topText", "#FFFFFFFF"));
                int palette = Color.parseColor(colorObject.optString("palette", "#E6000000"));
                panel.colorTop = top;
                panel.colorPaletteInt = palette;
                panel.isDefaultColor = false;
            } catch (Exception e) {
                // The flag is already true on a new panel; this line keeps it true after a failed
                // parse.
                panel.isDefaultColor = true;
            }
        }
        return panel;
    }

    protected PanelUniversal(Parcel in) {
        super(in);
        this.jumpUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.imgUrl = in.readString();
        this.admId = in.readInt();
        this.adpId = in.readInt();
        this.colorTop = in.readInt();
        this.colorPaletteInt = in.readInt();
        // The boolean travels as one byte, 1 for true, matching the last write in writeToParcel.
        this.isDefaultColor = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.admId);
        dest.writeInt(this.adpId);
        dest.writeInt(this.colorTop);
        dest.writeInt(this.colorPaletteInt);
        dest.writeByte(this.isDefaultColor ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<PanelUniversal> CREATOR = new Parcelable.Creator<PanelUniversal>() {
        @Override
        public PanelUniversal createFromParcel(Parcel source) {
            return new PanelUniversal(source);
        }

        @Override
        public PanelUniversal[] newArray(int size) {
            return new PanelUniversal[size];
        }
    };
}
