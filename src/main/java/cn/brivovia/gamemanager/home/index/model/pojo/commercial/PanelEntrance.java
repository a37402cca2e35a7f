/*
 * Builds an entrance panel from a JSON wrapper and carries it through a Parcel. parseData parses
 * each list entry into an IndexEntrance, wraps its URL with a stat prefix, and returns the panel
 * only if at least one entrance parsed.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:入口数据
 */
public class PanelEntrance extends AbsPanelData {

    public static final int NORMAL_ENTRANCE = 1;
    public static final int EXT_ENTRANCE = 2;

    public static final Parcelable.Creator<PanelEntrance> CREATOR = new PanelEntranceCreator();

    /**
     * Not part of the Parcel and not set by parseData, so it stays 0 unless a caller assigns it.
     */
    public int entranceType;
    public ArrayList<IndexEntrance> indexEntrances = new ArrayList<>();

    public PanelEntrance() {
    }

    /**
     * Reads base fields, then the entrance list, mirroring writeToParcel.
     */
    protected PanelEntrance(Parcel in) {
        super(in);
        indexEntrances = in.createTypedArrayList(IndexEntrance.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(indexEntrances);
    }

    public static AbsPanelData parseData(String statPrefix, int panelType, JSONObject wrapperData) {
        // Uses the home page prefix "sy_", so the stat tag becomes "sy_" + statPrefix.
        return parseData(statPrefix, panelType, wrapperData, "sy_");
    }

    public static AbsPanelData parseData(String statPrefix, int panelType, JSONObject wrapperData, String prefix) {
        if (wrapperData.has("list")) {
            JSONArray jsonArray = wrapperData.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                PanelEntrance panel = new PanelEntrance();
                for (int i = 0; i < jsonArray.length(); i++) {
                    IndexEntrance entrance = IndexEntrance.parseData(jsonArray.optJSONObject(i));
                    if (entrance != null) {
                        // Unlike the banner URLs, this URL is wrapped without an empty check.
                        entrance.entranceUrl = AdUrlBuilder.buildAdUrl(prefix + statPrefix, entrance.entranceUrl);
                        panel.indexEntrances.add(entrance);
                    }
                }
                if (panel.indexEntrances.size() > 0) {
                    return panel;
                }
            }
        }
        return null;
    }
}
