/*
 * Carries six int ranking figures for a game and converts them between JSON and an Android Parcel.
 * parse and toJSONObject use the same six keys. writeToParcel and the Parcel constructor use the
 * same field order, so either round trip gives back equal values.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Rank implements Parcelable {
    // 综合指数
    public int point;
    // 综合热度
    public int hotValue;
    // 趋势
    public int trend;
    // 累计下载
    public int downloadTotal;
    // 7日下载量
    public int downloadWeek;
    // 30日内下载量
    public int downloadMonth;

    public Rank() {

    }

    /**
     * A null argument throws NullPointerException, since there is no null check. Any missing key
     * leaves that counter at 0.
     */
    public static Rank parse(JSONObject jsonObject) {
        Rank rank  = new Rank();
        rank.point = jsonObject.optInt("point");
        rank.hotValue = jsonObject.optInt("hotValue");
        rank.trend = jsonObject.optInt("trend");
        rank.downloadTotal = jsonObject.optInt("downloadTotal");
        // downloadMonth comes before downloadWeek here and in every other method. The order
        // matters for the Parcel pair, where swapping one side alone would exchange the two
        // counts.
        rank.downloadMonth = jsonObject.optInt("downloadMonth");
        rank.downloadWeek = jsonObject.optInt("downloadWeek");
        return rank;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * point is written too, so toString and any JSON round trip keep it, as the Parcel form does.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("point", point);
            json.put("hotValue", hotValue);
            json.put("trend", trend);
            json.put("downloadTotal", downloadTotal);
            json.put("downloadMonth", downloadMonth);
            json.put("downloadWeek", downloadWeek);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return json;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.point);
        dest.writeInt(this.hotValue);
        dest.writeInt(this.trend);
        dest.writeInt(this.downloadTotal);
        dest.writeInt(this.downloadMonth);
        dest.writeInt(this.downloadWeek);
    }

    /**
     * Reads the six ints in the exact write order, with point first and downloadWeek last.
     */
    protected Rank(Parcel in) {
        this.point = in.readInt();
        this.hotValue = in.readInt();
        this.trend = in.readInt();
        this.downloadTotal = in.readInt();
        this.downloadMonth = in.readInt();
        this.downloadWeek = in.readInt();
    }

    public static final Parcelable.Creator<Rank> CREATOR = new Parcelable.Creator<Rank>() {
        @Override
        public Rank createFromParcel(Parcel source) {
            return new Rank(source);
        }

        @Override
        public Rank[] newArray(int size) {
            return new Rank[size];
        }
    };
}
