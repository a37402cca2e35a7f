/*
 * Holds three version strings, high, low and target, from server JSON, and converts them to JSON
 * and to and from a Parcel. The versions are stored as text and never compared here.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class PkgDetail implements Parcelable {
    public String highVer;
    public String lowVer;
    public String targetVer;

    public PkgDetail() {

    }

    /**
     * obj must be non-null. Any missing version becomes an empty string.
     */
    public static PkgDetail parse(JSONObject obj) {
        PkgDetail detail = new PkgDetail();
        detail.highVer = obj.optString("highVer");
        detail.lowVer = obj.optString("lowVer");
        detail.targetVer = obj.optString("targetVer");
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.highVer);
        dest.writeString(this.lowVer);
        dest.writeString(this.targetVer);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them.
     */
    PkgDetail(Parcel in) {
        this.highVer = in.readString();
        this.lowVer = in.readString();
        this.targetVer = in.readString();
    }

    public static final Creator<PkgDetail> CREATOR = new Creator<PkgDetail>() {
        @Override
        public PkgDetail createFromParcel(Parcel source) {
            return new PkgDetail(source);
        }

        @Override
        public PkgDetail[] newArray(int size) {
            return new PkgDetail[size];
        }
    };

    /**
     * Uses the same keys as parse. A JSONException is logged, and the object is returned with the
     * keys put so far.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("highVer", highVer);
            object.put("lowVer", lowVer);
            object.put("targetVer", targetVer);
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
