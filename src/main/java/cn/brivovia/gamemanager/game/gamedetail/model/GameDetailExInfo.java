/*
 * Holds a developer description and a tips text, each with an optional section title, extra title
 * and link. parse reads the first entry of the GET_GAME_DETAIL_EX_INFO sub-result and returns null
 * unless at least one of the two texts is non-empty. Only the two texts cross a Parcel.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏简介的扩展数据
 *
 */
public class GameDetailExInfo implements Parcelable {

    public String devDesc;
    public String niceTips;

    public String devTitle;
    public String devExTitle;
    public String devExUrl;

    public String niceTitle;
    public String niceExTitle;
    public String niceExUrl;

    public GameDetailExInfo() {

    }

    public static GameDetailExInfo parse(JSONObject data) {
        GameDetailExInfo detailExInfo = null;
        // The sub-result is keyed by the request type's ordinal written as a decimal string, the
        // same scheme EarnGoldInfo.parse uses.
        JSONObject extraItemJsonObj = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_GAME_DETAIL_EX_INFO.ordinal()));
        if (extraItemJsonObj != null) {
            JSONObject contentJsonObj = extraItemJsonObj.optJSONObject("data");
            if (contentJsonObj != null) {
                JSONArray list = contentJsonObj.optJSONArray("list");
                if (list != null && list.length()>0) {
                    try {
                        JSONObject item = list.getJSONObject(0);
                        if (item != null) {
                            detailExInfo = new GameDetailExInfo();
                            // The JSON key read here is devDes; optString gives an empty string
                            // for a missing key.
                            detailExInfo.devDesc = item.optString("devDes");
                            detailExInfo.niceTips = item.optString("niceTips");
                            JSONObject devDesSection = item.optJSONObject("devDesSection");
                            // A missing section object leaves its three fields null, while a
                            // present one with missing keys sets them to empty strings.
                            if (devDesSection != null) {
                                detailExInfo.devTitle = devDesSection.optString("title");
                                detailExInfo.devExTitle = devDesSection.optString("exTitle");
                                detailExInfo.devExUrl = devDesSection.optString("exUrl");
                            }

                            JSONObject niceTipsSection = item.optJSONObject("niceTipsSection");
                            if (niceTipsSection != null) {
                                detailExInfo.niceTitle = niceTipsSection.optString("title");
                                detailExInfo.niceExTitle = niceTipsSection.optString("exTitle");
                                detailExInfo.niceExUrl = niceTipsSection.optString("exUrl");
                            }
                            // When both texts are empty, the whole entry is dropped even if
                            // section titles or links were read, so the caller gets null.
                            if (TextUtils.isEmpty(detailExInfo.devDesc) && TextUtils.isEmpty(detailExInfo.niceTips)) {
                                detailExInfo = null;
                            }
                        }
                    } catch (JSONException e) {
                        // A failure while reading list[0] also returns null instead of a partly
                        // filled object.
                        detailExInfo = null;
                    }
                }
            }
        }
        return detailExInfo;
    }

    /**
     * Only devDesc and niceTips are read, in the order writeToParcel writes them; the six section
     * fields stay null in a rebuilt instance.
     */
    protected GameDetailExInfo(Parcel in) {
        devDesc = in.readString();
        niceTips = in.readString();
    }

    public static final Creator<GameDetailExInfo> CREATOR = new GameDetailExInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devDesc);
        dest.writeString(niceTips);
    }
}
