/*
 * Builds Medal objects from JSON medal entries and passes them between components as a Parcelable.
 * The array parse calls the object parse for each element. writeToParcel and
 * CREATOR.createFromParcel share one field order, which differs from the order the fields are
 * declared in.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Medal implements Parcelable {
    /**
     * Values expected in medalIsSelect; a missing "select" key reads as 0, which equals
     * MEDAL_NOT_SELECT.
     */
    public static final int MEDAL_SELECT = 1;
    public static final int MEDAL_NOT_SELECT = 0;
    public String  medalID;         // 勋章id
    public String  medalName;       // 勋章名称
    public String  medalUrl;        // 勋章URL
    public String  medalIntro;      // 勋章说明
    public String  threadMedalName; // 发帖子时用的到，勋章的名称
    public String  threadMedalUrl;  // 发帖子时用的到，勋章的URL
    public int medalIsSelect;       // 勋章是否被选择

    public static ArrayList<Medal> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        ArrayList<Medal> parseList;
        // A null or empty array returns null rather than an empty list, so callers must null-check
        // the result before iterating.
        if (length == 0) {
            parseList = null;
        } else {
            parseList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Medal medal = parse(DensityUtil.optJSONObject(jsonArray, i));
                // Elements that the object parse turns into null are skipped, so the list can be
                // shorter than the array.
                if (medal != null) {
                    parseList.add(medal);
                }
            }
        }
        return parseList;
    }

    public static Medal parse(JSONObject jsonObject) {
        Medal medal = null;
        if (jsonObject != null) {
            medal = new Medal();
            // JSON keys do not match field names: "imgUrl" fills medalUrl while the JSON key
            // "medalUrl" fills threadMedalUrl, and likewise "name" fills medalName while
            // "medalName" fills threadMedalName.
            medal.medalUrl = jsonObject.optString("imgUrl");
            medal.medalName = jsonObject.optString("name");
            medal.medalID= jsonObject.optString("id");
            medal.medalIntro = jsonObject.optString("intro");
            medal.threadMedalUrl = jsonObject.optString("medalUrl");
            medal.threadMedalName = jsonObject.optString("medalName");
            medal.medalIsSelect = jsonObject.optInt("select");
        }
        return medal;
    }

    public Medal() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // medalUrl is written first, not medalID; createFromParcel below reads in exactly this
        // sequence, so any added or moved field must change both places.
        dest.writeString(this.medalUrl);
        dest.writeString(this.medalName);
        dest.writeString(this.medalID);
        dest.writeString(this.medalIntro);
        dest.writeString(this.threadMedalUrl);
        dest.writeString(this.threadMedalName);
        dest.writeInt(this.medalIsSelect);
    }

    public static final Parcelable.Creator<Medal> CREATOR = new Parcelable.Creator<Medal>() {
        @Override
        public Medal createFromParcel(Parcel source) {
            // Builds through the public no-arg constructor and assigns each field in the same
            // order writeToParcel used.
            Medal medal = new Medal();
            medal.medalUrl = source.readString();
            medal.medalName = source.readString();
            medal.medalID = source.readString();
            medal.medalIntro = source.readString();
            medal.threadMedalUrl = source.readString();
            medal.threadMedalName = source.readString();
            medal.medalIsSelect = source.readInt();
            return medal;
        }

        @Override
        public Medal[] newArray(int size) {
            return new Medal[size];
        }
    };
}
