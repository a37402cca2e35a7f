/*
 * Live room entry parsed from JSON, with a single-object parser and an array parser built on it,
 * and sent as a Parcelable using one fixed field order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveInfo implements Parcelable {
    public int roomId;
    public String title;
    public String imageUrl;
    public String summary;
    public int onlineCount;
    public String url;

    /**
     * Null in gives null out; absent keys leave roomId and onlineCount at 0 and the strings empty.
     */
    public static LiveInfo parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        LiveInfo liveInfo = new LiveInfo();
        liveInfo.roomId = obj.optInt("roomId");
        liveInfo.title = obj.optString("title");
        liveInfo.imageUrl = obj.optString("imageUrl");
        liveInfo.summary = obj.optString("summary");
        liveInfo.onlineCount = obj.optInt("onlineCount");
        liveInfo.url = obj.optString("url");

        return liveInfo;
    }

    /**
     * A null array gives null. Elements that are not objects are kept as null entries, so the
     * result always has the array's length.
     */
    public static ArrayList<LiveInfo> parse(JSONArray array) {
        if (array == null) {
            return null;
        }

        ArrayList<LiveInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            LiveInfo liveInfo = parse(array.optJSONObject(i));
            list.add(liveInfo);
        }
        return list;
    }

    public LiveInfo() {

    }

    /**
     * Must stay in step with the Parcel constructor: an int, three strings, an int, then a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roomId);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.summary);
        dest.writeInt(this.onlineCount);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same int and string sequence that writeToParcel wrote; a mismatch would shift
     * every later field.
     */
    protected LiveInfo(Parcel in) {
        this.roomId = in.readInt();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.summary = in.readString();
        this.onlineCount = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<LiveInfo> CREATOR = new LiveInfoCreator();
}
