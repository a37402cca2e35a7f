/*
 * Holds summary data for one group: a flag, a name, a creation time and a total. parse fills it
 * from JSON, and toJSONObject writes the same keys back for toString. The Parcel constructor reads
 * the four fields in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Parcelable {

    public String flag;
    public String name;
    public String createTime;
    public int total;

    public Group() {}

    /**
     * The argument must not be null. Missing strings become empty, and a missing total becomes 0.
     */
    public static Group parse(JSONObject json) {
        Group g = new Group();
        g.flag = json.optString("flag");
        g.name = json.optString("name");
        g.createTime = json.optString("createTime");
        g.total = json.optInt("total");
        return g;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * The keys match those that parse reads. A null string field is left out, because put removes
     * a key whose value is null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("flag", flag);
            json.put("name", name);
            json.put("createTime", createTime);
            json.put("total", total);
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
        dest.writeString(this.flag);
        dest.writeString(this.name);
        dest.writeString(this.createTime);
        dest.writeInt(this.total);
    }

    protected Group(Parcel in) {
        this.flag = in.readString();
        this.name = in.readString();
        this.createTime = in.readString();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
