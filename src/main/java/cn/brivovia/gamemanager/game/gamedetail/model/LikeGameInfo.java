/*
 * Recommended game block holding a slot id, a scene id and a download-button wrapper for each
 * game. It is parsed from a JSON response and passed as a Parcelable.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeGameInfo implements Parcelable {
    public String slotId;
    public String sceneId;

    public ArrayList<DownLoadItemDataWrapper> dataWrapperList = new ArrayList<>();

    public LikeGameInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes; createTypedArrayList replaces the list
     * made by the field initializer.
     */
    protected LikeGameInfo(Parcel in) {
        this.slotId = in.readString();
        this.sceneId = in.readString();
        this.dataWrapperList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
        dest.writeTypedList(this.dataWrapperList);
    }

    public static final Parcelable.Creator<LikeGameInfo> CREATOR = new LikeGameInfoCreator();

    /**
     * Returns null unless data.gameList is a JSON array. slotId and sceneId come from the data
     * object. Each gameList element that Game.parse turns into a non-null game is wrapped and
     * appended, so the list can be shorter than the array, or empty.
     */
    public static LikeGameInfo parse(JSONObject obj) {
        if (obj == null || obj.optJSONObject("data") == null || obj.optJSONObject("data").optJSONArray("gameList") == null) {
            return null;
        }
        LikeGameInfo likeGameInfo = new LikeGameInfo();
        likeGameInfo.slotId = obj.optJSONObject("data").optString("slotId");
        likeGameInfo.sceneId = obj.optJSONObject("data").optString("sceneId");
        JSONArray array = obj.optJSONObject("data").optJSONArray("gameList");
        for (int i = 0; i < array.length(); i++) {
            Game game = Game.parse(array.optJSONObject(i));
            if (game != null) {
                likeGameInfo.dataWrapperList.add(DownLoadItemDataWrapper.wrapper(game));
            }
        }
        return likeGameInfo;
    }
}
