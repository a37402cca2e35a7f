/*
 * Builds a banner carousel panel from a JSON wrapper and carries it through a Parcel. parseData
 * reads the panel's ad position id and turns each list entry into an IndexBanner, wrapping its
 * non-empty url and subUrl with the ad and position ids. It returns the panel only when at least
 * one banner survives parsing.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexBanner;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:轮播图数据
 */
public class PanelBanner extends AbsPanelData {

    public static final Parcelable.Creator<PanelBanner> CREATOR = new PanelBannerCreator();

    public int adpId;

    /**
     * Replaced by the list read in the Parcel constructor.
     */
    public ArrayList<IndexBanner> imageList = new ArrayList<>();

    /**
     * Not written to the Parcel, so a banner read back from one always starts at page 0.
     */
    public int currentPage = 0;

    public PanelBanner() {
    }

    /**
     * Must read in the same order writeToParcel writes: base fields, then adpId, then the banner
     * list.
     */
    protected PanelBanner(Parcel in) {
        super(in);
        adpId = in.readInt();
        imageList = in.createTypedArrayList(IndexBanner.CREATOR);
    }

    /**
     * Returns null when "list" is missing, empty, or yields no parsable banner. panelType is not
     * stored on the result.
     */
    public static PanelBanner parseData(String statPrefix, int panelType, JSONObject wrapperData) {
        if (wrapperData.has("list")) {
            JSONArray array = wrapperData.optJSONArray("list");
            if (array != null && array.length() > 0) {
                PanelBanner panelBanner = new PanelBanner();
                panelBanner.adpId = wrapperData.optInt("adpId"); // 广告id
                for (int i = 0; i < array.length(); i++) {
                    IndexBanner indexBanner = IndexBanner.parseData(array.optJSONObject(i), panelBanner.adpId);
                    if (indexBanner != null) {
                        if (!TextUtils.isEmpty(indexBanner.url)) {
                            // The stat tag is "sy_" plus statPrefix, and each banner's own admId
                            // is paired with the panel's adpId.
                            indexBanner.url = AdUrlBuilder.buildAdUrlWithIds("sy_" + statPrefix,
                                indexBanner.admId, panelBanner.adpId, indexBanner.url);
                        }
                        if (!TextUtils.isEmpty(indexBanner.subUrl)) {
                            indexBanner.subUrl = AdUrlBuilder.buildAdUrlWithIds("sy_" + statPrefix,
                                indexBanner.admId, panelBanner.adpId, indexBanner.subUrl);
                        }
                        indexBanner.panelStat = statPrefix;
                        panelBanner.imageList.add(indexBanner);
                    }
                }
                if (panelBanner.imageList.size() > 0) {
                    return panelBanner;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(adpId);
        dest.writeTypedList(imageList);
    }
}
