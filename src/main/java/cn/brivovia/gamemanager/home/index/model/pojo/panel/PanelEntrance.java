/*
 * Builds a home entrance panel from JSON. parseData turns each list entry into an IndexEntrance
 * and rewrites its target link through AdUrlBuilder with a tag made of a prefix plus dataTag. It
 * returns the panel only when at least one entrance survives. The three-argument overload uses the
 * prefix "sy_". Parcelling writes the base fields and then the entrance list, and reads them back
 * in the same order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - 入口区域
 */
public class PanelEntrance extends AbsPanelData {

    public ArrayList<IndexEntrance> indexEntrances = new ArrayList<>();

    public PanelEntrance() {
        super();
    }

    protected PanelEntrance(Parcel in) {
        super(in);
        this.indexEntrances = in.createTypedArrayList(IndexEntrance.CREATOR);
    }

    public static final Parcelable.Creator<PanelEntrance> CREATOR = new PanelEntranceCreator();

    public static final int NORMAL_ENTRANCE = 1;
    public static final int EXT_ENTRANCE = 2;

    /**
     * Neither parseData nor the parcel sets this, so it is 0 on either path unless a caller
     * assigns it.
     */
    public int entranceType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.indexEntrances);
    }

    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject) {
        return parseData(dataTag, panelType, jsonObject, "sy_");

    }

    /**
     * jsonObject must not be null. Returns null for a missing list, an empty list, or a list with
     * no valid entries.
     */
    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject, String tagPre) {
        if (jsonObject.has("list")) {
            JSONArray entranceJsonArray = jsonObject.optJSONArray("list");
            if (entranceJsonArray != null && entranceJsonArray.length() > 0) {
                PanelEntrance panelEntrance = new PanelEntrance();
                IndexEntrance entrance;
                for (int j = 0; j < entranceJsonArray.length(); j++) {
                    entrance = IndexEntrance.parseData(entranceJsonArray.optJSONObject(j));
                    if (entrance != null) {
                        // With tagPre "sy_" and dataTag "entry", the tag passed is "sy_entry".
                        entrance.entranceUrl = AdUrlBuilder.buildAdUrl(tagPre + dataTag, entrance.entranceUrl);

                        panelEntrance.indexEntrances.add(entrance);
                    }
                }
                if (panelEntrance.indexEntrances.size() > 0) {
                    return panelEntrance;
                }
            }
        }
        return null;
    }

}
