/*
 * Holds a named game event with its start time, publish time and type, all kept as the raw strings
 * from server JSON, and converts it to JSON and to and from a Parcel.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Event implements Parcelable {
    public String name;
    public String startTime;
    public String publishTime;
    public String type;

    public Event() {

    }

    /**
     * obj must be non-null. Each missing key becomes an empty string.
     */
    public static Event parse(JSONObject obj) {
        Event event = new Event();
        event.name = obj.optString("name");
        event.startTime = obj.optString("startTime");
        event.publishTime = obj.optString("publishTime");
        event.type = obj.optString("type");
        return event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in the same order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.type);
    }

    Event(Parcel in) {
        this.name = in.readString();
        this.startTime = in.readString();
        this.publishTime = in.readString();
        this.type = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Uses the same four key names that parse reads.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("startTime", startTime);
            object.put("publishTime", publishTime);
            object.put("type", type);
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
