/*
 * Holds four time strings for a game package and converts them to and from JSON and a Parcel;
 * toString prints the JSON form.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Time implements Parcelable {
    public String pkgUploadTime;
    public String modifyTime;
    public String createTime;
    public String publishTime;

    /**
     * object must be non-null, since its fields are read without a check and null throws
     * NullPointerException. The strings are copied as given, with no date parsing.
     */
    public static Time parse(JSONObject object) {
        Time model = new Time();
        model.pkgUploadTime = object.optString("pkgUploadTime");
        model.modifyTime = object.optString("modifyTime");
        model.createTime = object.optString("createTime");
        model.publishTime = object.optString("publishTime");
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format read back by Time(Parcel).
        dest.writeString(this.pkgUploadTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.createTime);
        dest.writeString(this.publishTime);
    }

    public Time() {
    }

    Time(Parcel in) {
        this.pkgUploadTime = in.readString();
        this.modifyTime = in.readString();
        this.createTime = in.readString();
        this.publishTime = in.readString();
    }

    public static final Parcelable.Creator<Time> CREATOR = new TimeCreator();

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // Writes the same keys parse reads; a JSONException is logged and the object is returned
        // as filled so far.
        try {
            object.put("pkgUploadTime", pkgUploadTime);
            object.put("modifyTime", modifyTime);
            object.put("createTime", createTime);
            object.put("publishTime", publishTime);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
