/*
 * Holds a game's ranking statistics in four fields and converts them to and from JSON and a
 * Parcel. parse and toJSONObject use the same four keys, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class StatRank implements Parcelable {
    /**
     * 持有时间，天
     */
    public int daysHold;

    /**
     * 排名上升
     */
    public int raise;

    /**
     * 下载统计
     */
    public int downstatTotal;

    /**
     * 飙升榜标识
     */
    public String bucket;

    public StatRank() {
    }

    /**
     * Never returns null. With null input every field keeps its Java default, so bucket stays
     * null, while a parsed object without bucket gets the optString default.
     */
    public static StatRank parse(JSONObject object) {
        StatRank model = new StatRank();
        if (object != null) {
            model.daysHold = object.optInt("daysHold");
            model.raise = object.optInt("raise");
            model.downstatTotal = object.optInt("downstatTotal");
            model.bucket = object.optString("bucket");
        }
        return model;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // A JSONException here is ignored, and the object is returned as filled so far.
        try {
            object.put("daysHold", daysHold);
            object.put("raise", raise);
            object.put("downstatTotal", downstatTotal);
            object.put("bucket", bucket);
        } catch (JSONException e) {

        }
        return object;
    }

    protected StatRank(Parcel in) {
        this.daysHold = in.readInt();
        this.raise = in.readInt();
        this.downstatTotal = in.readInt();
        this.bucket = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.daysHold);
        dest.writeInt(this.raise);
        dest.writeInt(this.downstatTotal);
        dest.writeString(this.bucket);
    }

    public static final Creator<StatRank> CREATOR = new StatRankCreator();
}
