/*
 * Holds two boolean flags from server JSON, hasGift and hasActivationCode, and converts them to
 * JSON and to and from a Parcel.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Gift implements Parcelable {
    public boolean hasGift;
    public boolean hasActivationCode;

    public Gift() {

    }

    /**
     * obj must be non-null, because there is no null check. A missing key reads as false.
     */
    public static Gift parse(JSONObject obj) {
        Gift gift = new Gift();
        gift.hasGift = obj.optBoolean("hasGift");
        gift.hasActivationCode = obj.optBoolean("hasActivationCode");
        return gift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag takes one byte, 1 for true and 0 for false. The Parcel constructor reads the two
     * bytes back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasGift ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasActivationCode ? (byte) 1 : (byte) 0);
    }

    Gift(Parcel in) {
        this.hasGift = in.readByte() != 0;
        this.hasActivationCode = in.readByte() != 0;
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    /**
     * If a put throws, the error is logged and the object is returned with whatever keys were put
     * before it.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("hasGift", hasGift);
            object.put("hasActivationCode", hasActivationCode);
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
