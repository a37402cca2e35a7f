/*
 * Builds a home banner panel from JSON. parseData reads the panel's adpId, parses each list entry
 * into an IndexBanner and rewrites its link through AdUrlBuilder. It returns the panel only when
 * at least one banner survives. adpId must be set before the loop because every banner link is
 * built from it. Parcelling writes the base fields first, then adpId and the banner list, and the
 * Parcel constructor reads them back in that order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - banner
 */
public class PanelBanner extends AbsPanelData {

    public ArrayList<IndexBanner> imageList = new ArrayList<>();

    /**
     * 当前Banner位置.
     */
    public int currentPage = 0;

    /**
     * Ad position id from the panel JSON. Every banner in imageList shares it when its link is
     * built.
     */
    public int adpId;

    public PanelBanner() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeTypedList(this.imageList);
    }

    protected PanelBanner(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.imageList = in.createTypedArrayList(IndexBanner.CREATOR);
    }

    public static final Parcelable.Creator<PanelBanner> CREATOR = new PanelBannerCreator();

    /**
     * dataJsonObject must not be null. Returns null when list is missing, is not an array, is
     * empty, or holds no JSON objects.
     */
    public static PanelBanner parseData(String dataTag, int panelType, JSONObject dataJsonObject) {
        if (dataJsonObject.has("list")) {
            JSONArray imageJsonArray = dataJsonObject.optJSONArray("list");
            if (imageJsonArray != null && imageJsonArray.length() > 0) {
                PanelBanner panelBanner = new PanelBanner();
                panelBanner.adpId = dataJsonObject.optInt("adpId");

                for (int j = 0; j < imageJsonArray.length(); j++) {
                    IndexBanner banner = IndexBanner.parseData(imageJsonArray.optJSONObject(j));
                    if (banner != null) {
                        // Each banner URL is replaced by the result of AdUrlBuilder.buildAdUrlWithIds, using
                        // the tag "sy_" + dataTag, the banner's admId, and the panel's adpId.
                        banner.url = AdUrlBuilder.buildAdUrlWithIds("sy_" + dataTag, banner.admId, panelBanner.adpId, banner.url);
                        panelBanner.imageList.add(banner);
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

}
