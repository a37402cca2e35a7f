/*
 * Holds a group's flag, name, creation time string and total count from server JSON, and converts
 * it to JSON and to and from a Parcel.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Group implements Parcelable {

    public String flag;
    public String name;
    public String createTime;
    public int total;

    public Group() {

    }

    /**
     * obj must be non-null. A missing string becomes empty and a missing total becomes 0.
     */
    public static Group parse(JSONObject obj) {
        Group group = new Group();
        group.flag = obj.optString("flag");
        group.name = obj.optString("name");
        group.createTime = obj.optString("createTime");
        group.total = obj.optInt("total");
        return group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
        dest.writeString(this.name);
        dest.writeString(this.createTime);
        dest.writeInt(this.total);
    }

    /**
     * Reads three strings and then an int, in writeToParcel order. A mismatch would put the wrong
     * text into each field.
     */
    Group(Parcel in) {
        this.flag = in.readString();
        this.name = in.readString();
        this.createTime = in.readString();
        this.total = in.readInt();
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * Uses the same four keys as parse. On a JSONException, the keys put before it remain in the
     * returned object.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("flag", flag);
            object.put("name", name);
            object.put("createTime", createTime);
            object.put("total", total);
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
