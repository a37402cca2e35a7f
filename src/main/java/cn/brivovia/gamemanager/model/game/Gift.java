/*
 * Carries two gift-availability flags for a game. parse reads them from JSON, and toJSONObject
 * writes them back for toString. It is passed between components as a Parcelable, one byte per
 * flag.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift implements Parcelable {

    public boolean hasGift;
    public boolean hasActivationCode;

    public Gift() {}

    /**
     * The argument must not be null. optBoolean treats a missing key as false and also accepts the
     * strings "true" and "false".
     */
    public static Gift parse(JSONObject json) {
        Gift gift = new Gift();
        gift.hasGift = json.optBoolean("hasGift");
        gift.hasActivationCode = json.optBoolean("hasActivationCode");
        return gift;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("hasGift", hasGift);
            json.put("hasActivationCode", hasActivationCode);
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
        // The booleans travel as bytes 1 or 0. The Parcel constructor reads them in the same order
        // and maps any non-zero byte back to true.
        dest.writeByte(this.hasGift ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasActivationCode ? (byte) 1 : (byte) 0);
    }

    protected Gift(Parcel in) {
        this.hasGift = in.readByte() != 0;
        this.hasActivationCode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

}
