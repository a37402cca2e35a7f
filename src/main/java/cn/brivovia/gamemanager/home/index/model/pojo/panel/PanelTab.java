/*
 * Builds the big-tab panel from JSON. parseData reads the panel title and type and adds one
 * IndexTab per list entry that is a JSON object. It returns the panel only when at least one tab
 * was added. Parcelling appends the tab list after the base fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大TAB选项
 */
public class PanelTab extends AbsPanelData {

    public ArrayList<IndexTab> imageList = new ArrayList<>();

    public PanelTab() {
    }

    protected PanelTab(Parcel in) {
        super(in);
        this.imageList = in.createTypedArrayList(IndexTab.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.imageList);
    }

    public static final Parcelable.Creator<PanelTab> CREATOR = new PanelTabCreator();

    /**
     * jsonObject must not be null. The title key defaults to an empty string, and a missing or
     * empty list gives null.
     */
    public static PanelTab parseData(String dataTag, int panelType, JSONObject jsonObject) {

        if (jsonObject.has("list")) {
            JSONArray iconsJsonArray = jsonObject.optJSONArray("list");
            if (iconsJsonArray != null && iconsJsonArray.length() > 0) {
                PanelTab panel = new PanelTab();
                panel.panelTitle = jsonObject.optString("title");
                panel.panelType = panelType;
                IndexTab tab;
                for (int j = 0; j < iconsJsonArray.length(); j++) {
                    tab = IndexTab.parseData(iconsJsonArray.optJSONObject(j));
                    if (tab != null) {
                        panel.imageList.add(tab);
                    }
                }
                if (panel.imageList.size() > 0) {
                    return panel;
                }
            }
        }
        return null;
    }

}
