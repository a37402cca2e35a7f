/*
 * Models a recommended guild as an id and a name, built from a JSON array by parse and passed
 * between Android components as a Parcelable. parse hands each array entry to
 * buildRecommendGuildList, while writeToParcel and the private Parcel constructor must keep the
 * same two fields in the same order for CREATOR to rebuild instances.
 */
package cn.brivovia.modules.guild.model.gift.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGuildInfo implements Parcelable {

    public long guildId;
    public String guildName;


    /**
     * Returns null for a null or empty array rather than an empty list; non-object entries are
     * skipped.
     */
    public static ArrayList<RecommendGuildInfo> parse(JSONArray jsonArray) {
        int size = 0;
        if (jsonArray != null) {
            size = jsonArray.length();
        }
        if (size == 0) {
            return null;
        }
        ArrayList<RecommendGuildInfo> infoList = new ArrayList<RecommendGuildInfo>();
        for (int index = 0; index < size; index++) {
            RecommendGuildInfo item = buildRecommendGuildList(jsonArray.optJSONObject(index));
            if (item != null) {
                infoList.add(item);
            }
        }
        return infoList;
    }

    private static RecommendGuildInfo buildRecommendGuildList(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        RecommendGuildInfo info = new RecommendGuildInfo();
        // A missing or non-numeric "guildId" becomes 0, and a missing "guildName" becomes "".
        info.guildId = jo.optLong("guildId");
        info.guildName = jo.optString("guildName");
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long goes first, then the string; RecommendGuildInfo(Parcel) must read them in the
        // same order.
        dest.writeLong(this.guildId);
        dest.writeString(this.guildName);
    }

    public RecommendGuildInfo() {
    }

    private RecommendGuildInfo(Parcel in) {
        this.guildId = in.readLong();
        this.guildName = in.readString();
    }

    public static final Parcelable.Creator<RecommendGuildInfo> CREATOR = new Parcelable.Creator<RecommendGuildInfo>() {
        public RecommendGuildInfo createFromParcel(Parcel source) {
            return new RecommendGuildInfo(source);
        }

        public RecommendGuildInfo[] newArray(int size) {
            return new RecommendGuildInfo[size];
        }
    };
}
