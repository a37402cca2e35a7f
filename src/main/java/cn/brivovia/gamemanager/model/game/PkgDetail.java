/*
 * Holds three version strings for a package and converts them to and from JSON and an Android
 * Parcel. The Parcel constructor reads the strings in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PkgDetail implements Parcelable {
    //最高兼容版本
    public String highVer;

    //最低兼容版本
    public String lowVer;

    //目标版本
    public String targetVer;

    public PkgDetail() {
    }

    /**
     * There is no null check, so a null argument throws NullPointerException. Missing keys become
     * empty strings through optString.
     */
    public static PkgDetail parse(JSONObject jsonObject) {
        PkgDetail pkg = new PkgDetail();
        pkg.highVer = jsonObject.optString("highVer");
        pkg.lowVer = jsonObject.optString("lowVer");
        pkg.targetVer = jsonObject.optString("targetVer");
        return pkg;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * A JSONException from put is logged and the partial object is returned. A null field is left
     * out, because JSONObject.put with a null value removes the key.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("highVer", highVer);
            json.put("lowVer", lowVer);
            json.put("targetVer", targetVer);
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
        dest.writeString(this.highVer);
        dest.writeString(this.lowVer);
        dest.writeString(this.targetVer);
    }

    protected PkgDetail(Parcel in) {
        this.highVer = in.readString();
        this.lowVer = in.readString();
        this.targetVer = in.readString();
    }

    public static final Parcelable.Creator<PkgDetail> CREATOR = new Parcelable.Creator<PkgDetail>() {
        @Override
        public PkgDetail createFromParcel(Parcel source) {
            return new PkgDetail(source);
        }

        @Override
        public PkgDetail[] newArray(int size) {
            return new PkgDetail[size];
        }
    };
}
