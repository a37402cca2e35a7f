/*
 * Holds four timestamps of a game package (upload, modify, create, publish) as strings, as the
 * JSON gives them, without parsing them into dates. parse reads them, toJSONObject writes them
 * under the same keys, and toString prints that JSON. The Parcel form carries the four strings in
 * declaration order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Time implements Parcelable {
    public String pkgUploadTime;
    public String modifyTime;
    public String createTime;
    public String publishTime;
    
    public Time() {

        
    }

    /**
     * Expects a non-null object. A missing key becomes an empty string, so fields set here are
     * never null.
     */
    public static Time parse(JSONObject jObject) {
        Time time = new Time();
        time.pkgUploadTime = jObject.optString("pkgUploadTime");
        time.modifyTime = jObject.optString("modifyTime");//更新日期
        time.createTime = jObject.optString("createTime");
        time.publishTime = jObject.optString("publishTime");
        return time;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * A null field is left out, because put removes a key whose value is null. The catch only logs
     * and returns whatever was put so far.
     */
    public JSONObject toJSONObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("pkgUploadTime", pkgUploadTime);
            o.put("modifyTime", modifyTime);
            o.put("createTime", createTime);
            o.put("publishTime", publishTime);
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pkgUploadTime);
        dest.writeString(this.modifyTime);
        dest.writeString(this.createTime);
        dest.writeString(this.publishTime);
    }

    protected Time(Parcel in) {
        this.pkgUploadTime = in.readString();
        this.modifyTime = in.readString();
        this.createTime = in.readString();
        this.publishTime = in.readString();
    }

    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel source) {
            return new Time(source);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
}
