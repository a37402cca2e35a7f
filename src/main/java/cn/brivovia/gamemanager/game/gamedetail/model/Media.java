/*
 * Media attachment description parsed from JSON and carried as a Parcelable with eight string
 * fields. Both parse methods never return null, so callers can use the result directly.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Media implements Parcelable {
    public String src;
    public String href;
    public String dataType;
    public String playerInfo;
    public String styleid;
    public String client_id;
    public String vid;
    public String thumbnailUrl;

    /**
     * A null object yields an empty Media whose fields are all null. A parsed object gets the
     * empty string for each missing key.
     */
    public static Media parse(JSONObject obj) {
        if (obj == null) {
            return new Media();
        }

        Media media = new Media();
        media.src = obj.optString("src");
        media.href = obj.optString("href");
        media.dataType = obj.optString("dataType");
        media.playerInfo = obj.optString("playerInfo");
        media.styleid = obj.optString("styleid");
        media.client_id = obj.optString("client_id");
        media.vid = obj.optString("vid");
        media.thumbnailUrl = obj.optString("thumbnailUrl");

        return media;
    }

    /**
     * A null array yields an empty list. Each index becomes one element, and non-object entries
     * become empty Media objects, so the list length equals the array length.
     */
    public static ArrayList<Media> parse(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }

        ArrayList<Media> list = new ArrayList<>();
        for (int i =0; i < array.length(); i++) {
            Media media = parse(array.optJSONObject(i));
            list.add(media);
        }
        return list;
    }

    public Media() {

    }

    protected Media(Parcel in) {
        this.src = in.readString();
        this.href = in.readString();
        this.dataType = in.readString();
        this.playerInfo = in.readString();
        this.styleid = in.readString();
        this.client_id = in.readString();
        this.vid = in.readString();
        this.thumbnailUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All eight fields are strings, written in the order that the Parcel constructor reads them;
     * reordering either side swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
        dest.writeString(this.href);
        dest.writeString(this.dataType);
        dest.writeString(this.playerInfo);
        dest.writeString(this.styleid);
        dest.writeString(this.client_id);
        dest.writeString(this.vid);
        dest.writeString(this.thumbnailUrl);
    }

    public static final Creator<Media> CREATOR = new MediaCreator();
}
