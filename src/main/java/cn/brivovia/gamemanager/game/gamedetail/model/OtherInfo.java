/*
 * Titled link entry parsed from JSON and passed as a Parcelable of four strings.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherInfo implements Parcelable {
    public String id;
    public String title;
    public String summary;
    public String url;

    /**
     * Returns null for a null object. Otherwise each of the four keys is read with optString,
     * which gives the empty string when a key is absent.
     */
    public static OtherInfo parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        OtherInfo otherInfo = new OtherInfo();
        otherInfo.id = obj.optString("id");
        otherInfo.title = obj.optString("title");
        otherInfo.summary = obj.optString("summary");
        otherInfo.url = obj.optString("url");

        return otherInfo;
    }

    /**
     * A null array gives null. Non-object elements are added as null, so indexes line up with the
     * source array.
     */
    public static ArrayList<OtherInfo> parse(JSONArray array) {
        if (array == null) {
            return null;
        }

        ArrayList<OtherInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            OtherInfo otherInfo = parse(array.optJSONObject(i));
            list.add(otherInfo);
        }
        return list;
    }

    public OtherInfo() {

    }

    /**
     * The write order of id, title, summary and url must match the Parcel constructor's read
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values by position, so it depends only on their order, not on any key names.
     */
    protected OtherInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<OtherInfo> CREATOR = new OtherInfoCreator();
}
