/*
 * Parses the first entry of a free-list sub-response into a tip text and a jump URL, and carries
 * both through a Parcel in the same order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏头部提示信息
 */
public class GameHeadTipInfo implements Parcelable {

    public String tip;

    public String jumpUrl;

    public static final String TIP_TEXT = "tipText";

    public static final String JUMP_URL = "jumpUrl";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tip);
        dest.writeString(this.jumpUrl);
    }

    public GameHeadTipInfo() {
    }

    public static GameHeadTipInfo parse(JSONObject jo) {
        GameHeadTipInfo tipInfo = null;

        // The sub-response sits under the ordinal of GET_FREE_LIST as a string key; jo itself must
        // not be null.
        JSONObject jsonObject = jo.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_FREE_LIST.ordinal()));
        if (jsonObject == null) {
            return tipInfo;
        }

        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj == null) {
            return tipInfo;
        }

        JSONArray list = dataObj.optJSONArray("list");
        // Every missing level returns null: no sub-response, no data, an empty list, or a
        // non-object first entry. Callers must handle a null tip, and only the first list entry is
        // used.
        if (list == null || list.length() <= 0) {
            return tipInfo;
        }

        JSONObject jObject = list.optJSONObject(0);
        if (jObject == null) {
            return tipInfo;
        }

        tipInfo = new GameHeadTipInfo();
        tipInfo.tip = jObject.optString(TIP_TEXT);
        // optString gives an empty string, not null, for an absent key.
        tipInfo.jumpUrl = jObject.optString(JUMP_URL);
        return tipInfo;
    }

    protected GameHeadTipInfo(Parcel in) {
        this.tip = in.readString();
        this.jumpUrl = in.readString();
    }

    public static final Creator<GameHeadTipInfo> CREATOR = new GameHeadTipInfoCreator();
}
