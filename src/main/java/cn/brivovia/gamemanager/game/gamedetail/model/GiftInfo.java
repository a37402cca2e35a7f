/*
 * Gift package record parsed from JSON and carried as a Parcelable. Each JSON key maps to one
 * field, and the Parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftInfo implements Parcelable {
    /**
     * 礼包状态，一：预约
     */
    public static final int STATUS_GIFT_SUBSCRIBE = 10;
    /**
     * 礼包状态，二：礼包可领取
     */
    public static final int STATUS_GIFT_RECEIVABLE = 30;

    public long sceneId;
    public int assignedCount;
    public String body;
    public int bookCount;
    public String name;
    public int taoCount;
    public int totalCount;
    public String url;
    public int status;

    /**
     * Returns null for a null object. Missing keys leave numbers at 0 and strings as the empty
     * string from optString, so a status of 0 matches neither status constant.
     */
    public static GiftInfo parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        GiftInfo info = new GiftInfo();
        info.sceneId = obj.optLong("sceneId");
        info.assignedCount = obj.optInt("assignedCount");
        info.body = obj.optString("body");
        info.bookCount = obj.optInt("bookCount");
        info.name = obj.optString("name");
        info.taoCount = obj.optInt("taoCount");
        info.totalCount = obj.optInt("totalCount");
        info.url = obj.optString("url");
        info.status = obj.optInt("status");

        return info;
    }

    /**
     * Returns null only for a null array. Otherwise the list has one slot per array index, and
     * entries that are not objects become null elements, so callers iterating it must check each
     * item.
     */
    public static ArrayList<GiftInfo> parse(JSONArray array) {
        if (array == null) {
            return null;
        }

        ArrayList<GiftInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            GiftInfo info = parse(array.optJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public GiftInfo() {

    }


    /**
     * sceneId is written as a long and the rest as ints or strings. Changing any type or position
     * here requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sceneId);
        dest.writeInt(this.assignedCount);
        dest.writeString(this.body);
        dest.writeInt(this.bookCount);
        dest.writeString(this.name);
        dest.writeInt(this.taoCount);
        dest.writeInt(this.totalCount);
        dest.writeString(this.url);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GiftInfo(Parcel in) {
        this.sceneId = in.readLong();
        this.assignedCount = in.readInt();
        this.body = in.readString();
        this.bookCount = in.readInt();
        this.name = in.readString();
        this.taoCount = in.readInt();
        this.totalCount = in.readInt();
        this.url = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<GiftInfo> CREATOR = new GiftInfoCreator();
}
