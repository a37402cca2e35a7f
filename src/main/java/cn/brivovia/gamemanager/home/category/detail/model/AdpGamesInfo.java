/*
 * Parses the hot-games block into a title and a list of AdpGame, dropping entries that are not
 * JSON objects. It carries the block through a Parcel via CREATOR, writing the title before the
 * typed game list.
 */
package cn.brivovia.gamemanager.home.category.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hot-games block of a category's game list ("adpGamesInfo" of the answer): its title and
 * games.
 */
public class AdpGamesInfo implements Parcelable {
    private String adpTitle;
    private ArrayList<AdpGame> adpGamesInfo = new ArrayList<>();

    public AdpGamesInfo() {
    }

    /**
     * Expects a non-null object, unlike AdpGame.parse. A missing or non-array "adpGamesInfo"
     * leaves the list empty. Each element is parsed in order, and non-object elements drop out
     * because optJSONObject gives null for them and AdpGame.parse turns that null into null.
     */
    public static AdpGamesInfo parse(JSONObject json) {
        AdpGamesInfo info = new AdpGamesInfo();
        info.adpTitle = json.optString("adpTitle");
        JSONArray games = json.optJSONArray("adpGamesInfo");
        for (int i = 0; games != null && i < games.length(); i++) {
            AdpGame game = AdpGame.parse(games.optJSONObject(i));
            if (game != null) {
                info.adpGamesInfo.add(game);
            }
        }
        return info;
    }

    public String getAdpTitle() {
        return adpTitle;
    }

    /**
     * Returns the held list itself, so any change the caller makes shows in this object.
     */
    public List<AdpGame> getAdpGamesInfo() {
        return adpGamesInfo;
    }

    protected AdpGamesInfo(Parcel in) {
        adpTitle = in.readString();
        adpGamesInfo = in.createTypedArrayList(AdpGame.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adpTitle);
        dest.writeTypedList(adpGamesInfo);
    }

    public static final Parcelable.Creator<AdpGamesInfo> CREATOR = new Parcelable.Creator<AdpGamesInfo>() {
        @Override
        public AdpGamesInfo createFromParcel(Parcel in) {
            return new AdpGamesInfo(in);
        }

        @Override
        public AdpGamesInfo[] newArray(int size) {
            return new AdpGamesInfo[size];
        }
    };
}
