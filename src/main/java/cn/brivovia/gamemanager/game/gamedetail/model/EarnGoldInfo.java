/*
 * Holds the first entry of the extra-item sub-result that GameDetailData.parse shows as the
 * earn-gold section, and carries its six strings across a Parcel. parse walks response, then data,
 * then list[0], and returns null when any level is absent. The caller turns a non-null result into
 * a section titled with itemName.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarnGoldInfo implements Parcelable {

    private String logoUrl;
    private String title;
    private String summary;
    private String url;
    private String itemName;
    private String buttonName;

    public EarnGoldInfo() {

    }

    public static EarnGoldInfo parse(JSONObject data) {
        EarnGoldInfo earnGoldInfo = null;
        // The combined response keys each sub-result by its ApiRequestType ordinal written as a
        // decimal string, so ordinal 7 gives the key "7". Reordering the enum constants therefore
        // changes which key is read.
        JSONObject extraItemJsonObj = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_EXTRA_ITEM.ordinal()));
        if (extraItemJsonObj != null) {
            JSONObject contentJsonObj = extraItemJsonObj.optJSONObject("data");
            if (contentJsonObj != null) {
                JSONArray list = contentJsonObj.optJSONArray("list");
                // An empty list leaves the result null, just as a missing list does; only index 0
                // is read, and later entries are ignored.
                if (list != null && list.length()>0) {
                    try {
                        JSONObject item = list.getJSONObject(0);
                        if (item != null) {
                            earnGoldInfo = new EarnGoldInfo();
                            // optString returns an empty string, never null, for a missing key, so
                            // every field of a parsed instance is non-null.
                            earnGoldInfo.logoUrl = item.optString("logoUrl");
                            earnGoldInfo.title = item.optString("title");
                            earnGoldInfo.summary = item.optString("summary");
                            earnGoldInfo.url = item.optString("url");
                            earnGoldInfo.itemName = item.optString("itemName");
                            earnGoldInfo.buttonName = item.optString("buttonName");
                        }
                    } catch (JSONException e) {
                        // ignore it
                    }
                }
            }
        }
        return earnGoldInfo;
    }

    /**
     * Reads the six strings in the same order that writeToParcel writes them, so a new field must
     * be added at the same position in both.
     */
    protected EarnGoldInfo(Parcel in) {
        logoUrl = in.readString();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        itemName = in.readString();
        buttonName = in.readString();
    }

    public static final Creator<EarnGoldInfo> CREATOR = new EarnGoldInfoCreator();

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoUrl);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(itemName);
        dest.writeString(buttonName);
    }
}
