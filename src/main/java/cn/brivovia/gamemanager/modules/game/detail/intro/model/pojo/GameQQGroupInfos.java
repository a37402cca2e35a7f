/*
 * Turns a JSON response into a list of QQ group entries and lets that list travel through an
 * Android Parcel. parse reads data.list, builds one GameQQGroup per object entry and stamps each
 * with the caller's game id, since the entries carry none. Parceling writes and reads exactly one
 * typed list, so writeToParcel and the Parcel constructor must stay in step.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameQQGroupInfos implements Parcelable {

    public ArrayList<GameQQGroup> list;

    public GameQQGroupInfos() {
    }

    /**
     * Returns null when the input, its data object or its list is missing, or when the list is
     * empty; an array holding only non-object items, such as [1, 2], still yields an instance
     * whose list is empty.
     */
    public static GameQQGroupInfos parse(JSONObject jsonObject, int gameId) {
        if (jsonObject == null) {
            return null;
        }

        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
        if (dataJsonObject == null) {
            return null;
        }

        JSONArray listJsonArray = dataJsonObject.optJSONArray("list");
        if (listJsonArray == null || listJsonArray.length() <= 0) {
            return null;
        }

        GameQQGroupInfos qqGroupInfos = new GameQQGroupInfos();
        qqGroupInfos.list = new ArrayList<>();

        JSONObject qqGroupJsonObject;
        GameQQGroup qqGroup;
        for (int i = 0; i < listJsonArray.length(); i++) {
            qqGroupJsonObject = listJsonArray.optJSONObject(i);
            if (qqGroupJsonObject == null) {
                continue;
            }
            qqGroup = new GameQQGroup();
            qqGroup.gameId = gameId;
            qqGroup.name = qqGroupJsonObject.optString("qqGroupName");
            qqGroup.num = qqGroupJsonObject.optString("qqGroupNum");
            qqGroup.key = qqGroupJsonObject.optString("qqGroupKey");

            qqGroupInfos.list.add(qqGroup);
        }
        return qqGroupInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the single read in the Parcel constructor; any added field has to be written
        // here and read there in the same order.
        dest.writeTypedList(list);
    }

    protected GameQQGroupInfos(Parcel in) {
        list = in.createTypedArrayList(GameQQGroup.CREATOR);
    }

    public static final Creator<GameQQGroupInfos> CREATOR = new Creator<GameQQGroupInfos>() {
        @Override
        public GameQQGroupInfos createFromParcel(Parcel source) {
            return new GameQQGroupInfos(source);
        }

        @Override
        public GameQQGroupInfos[] newArray(int size) {
            return new GameQQGroupInfos[size];
        }
    };
}
