/*
 * Holds a game's ranking numbers from server JSON, all six as ints, and converts them to JSON and
 * to and from a Parcel. The Parcel order differs from the JSON order. For that reason the two
 * Parcel methods must change together, while parse and toJSONObject match each other only by key
 * name.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Rank implements Parcelable {
    public int point;
    public int hotValue;
    public int trend;
    public int downloadTotal;
    public int downloadMonth;
    public int downloadWeek;

    public Rank() {

    }

    /**
     * obj must be non-null. A missing key reads as 0, so a missing count cannot be told apart from
     * a real zero.
     */
    public static Rank parse(JSONObject obj) {
        Rank rank = new Rank();
        rank.point = obj.optInt("point");
        rank.hotValue = obj.optInt("hotValue");
        // trend is stored as whatever int the server sends, with no range check.
        rank.trend = obj.optInt("trend");
        rank.downloadTotal = obj.optInt("downloadTotal");
        rank.downloadMonth = obj.optInt("downloadMonth");
        rank.downloadWeek = obj.optInt("downloadWeek");
        return rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six ints, and the Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hotValue);
        dest.writeInt(this.trend);
        dest.writeInt(this.downloadTotal);
        dest.writeInt(this.downloadMonth);
        dest.writeInt(this.downloadWeek);
        dest.writeInt(this.point);
    }

    /**
     * Reads hotValue, trend, downloadTotal, downloadMonth, downloadWeek and point in writeToParcel order.
     */
    Rank(Parcel in) {
        this.hotValue = in.readInt();
        this.trend = in.readInt();
        this.downloadTotal = in.readInt();
        this.downloadMonth = in.readInt();
        this.downloadWeek = in.readInt();
        this.point = in.readInt();
    }

    /**
     * Rebuilds instances through the package-private Parcel constructor.
     */
    public static final Creator<Rank> CREATOR = new Creator<Rank>() {
        @Override
        public Rank createFromParcel(Parcel source) {
            return new Rank(source);
        }

        @Override
        public Rank[] newArray(int size) {
            return new Rank[size];
        }
    };

    /**
     * Writes the fields that writeToParcel writes, point included.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("point", point);
            object.put("hotValue", hotValue);
            object.put("trend", trend);
            object.put("downloadTotal", downloadTotal);
            object.put("downloadMonth", downloadMonth);
            object.put("downloadWeek", downloadWeek);
        } catch (JSONException e) {
            StatLogger.logError(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
