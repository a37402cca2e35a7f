/*
 * Holds one event record read from a server JSON object and passes it between Android components
 * as a Parcelable. parse fills the fields from JSON, and toJSONObject turns them back into JSON,
 * which toString prints. The Parcel constructor, reached through CREATOR, must read the fields in
 * exactly the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable {

    public String name;
    public String startTime;
    public String publishTime;
    public String type;
    public boolean recommended;
    public boolean limited;

    public Event() {}

    /**
     * The argument must not be null. Missing string keys become empty strings. A flag is true only
     * when its value is the integer 1, so "recommended": 2 or a missing key gives false.
     */
    public static Event parse(JSONObject json) {
        Event e = new Event();
        e.name = json.optString("name");
        e.startTime = json.optString("startTime");
        e.publishTime = json.optString("publishTime");
        e.type = json.optString("type");
        e.recommended = json.optInt("recommended") == 1;
        e.limited = json.optInt("limited") == 1;
        return e;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * The two flags are written as JSON booleans. A null string field is left out of the output,
     * because put removes the key when the value is null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("startTime", startTime);
            json.put("publishTime", publishTime);
            json.put("type", type);
            json.put("recommended", recommended);
            json.put("limited", limited);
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
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.type);
        dest.writeByte(this.recommended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limited ? (byte) 1 : (byte) 0);
    }

    protected Event(Parcel in) {
        this.name = in.readString();
        this.startTime = in.readString();
        this.publishTime = in.readString();
        this.type = in.readString();
        this.recommended = in.readByte() != 0;
        this.limited = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
