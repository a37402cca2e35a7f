/*
 * Holds a show flag and a list of game detail entries, built by a static factory or read from a
 * Parcel in the same order it is written.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GzoneData implements Parcelable {
    public boolean isShow = false;

    /**
     * 游戏圈
     */
    public List<GameDetailData> gameDetailDataList = new ArrayList<>();

    /**
     * Stores the given list by reference, so later changes to that list show through this object.
     */
    public static GzoneData parse(JSONObject obj, ArrayList<GameDetailData> gameDetailDataList, boolean isShow) {
        GzoneData gzoneData = new GzoneData();
        gzoneData.isShow = isShow;
        gzoneData.gameDetailDataList = gameDetailDataList;
        return gzoneData;
    }

    /**
     * True only when the object has a data object whose enable key is true; any missing level
     * gives false.
     */
    public static boolean getIsShow(JSONObject obj) {
        if (obj != null && obj.optJSONObject("data") != null) {
            return obj.optJSONObject("data").optBoolean("enable", false);
        } else {
            return false;
        }
    }

    public GzoneData() {

    }

    /**
     * readTypedList fills the list created by the field initializer, which already exists when
     * this body runs.
     */
    protected GzoneData(Parcel in) {
        this.isShow = in.readByte() != 0;
        in.readTypedList(gameDetailDataList, GameDetailData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.gameDetailDataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<GzoneData> CREATOR = new GzoneDataCreator();
}
