/*
 * Holds a game's basic attributes decoded from a server JSON object, and converts them back to
 * JSON and to and from a Parcel. parse, toJSONObject, writeToParcel and the Parcel constructor
 * each cover the same nineteen fields. The two Parcel methods must keep an identical field order,
 * because the reads are positional. toString returns the JSON text from toJSONObject.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Base implements Parcelable {
    public int gameId;
    public int gameOldId;
    public String name;
    public String shortName;
    public String iconUrl;
    public boolean isSimple;
    public int playType;
    public String serverUrl;
    public String category;
    public boolean isFollowEnable;
    public String downloadInfo;
    public boolean isBreak;
    public boolean isNeedRealName;
    public int downloadChargeType;
    public double downloadCharge;
    public boolean isAttentionEnable;
    public boolean isCommercial;
    public int downloadThirdType;
    public boolean isOldH5;

    /**
     * Used by parse. Every field starts at its Java default.
     */
    public Base() {

    }

    /**
     * obj must be non-null. There is no null check, so a null argument throws
     * NullPointerException. A missing key yields zero, false or an empty string, depending on the
     * field type.
     */
    public static Base parse(JSONObject obj) {
        Base base = new Base();
        base.gameId = obj.optInt("gameId");
        base.gameOldId = obj.optInt("gameOldId");
        base.name = obj.optString("name");
        base.shortName = obj.optString("shortName");
        base.iconUrl = obj.optString("iconUrl");
        base.isSimple = obj.optBoolean("isSimple");
        base.playType = obj.optInt("playType");
        base.serverUrl = obj.optString("serverUrl");
        base.category = obj.optString("category");
        base.isFollowEnable = obj.optBoolean("isFollowEnable");
        base.downloadInfo = obj.optString("downloadInfo");
        base.isBreak = obj.optBoolean("isBreak");
        base.isNeedRealName = obj.optBoolean("isNeedRealName");
        base.downloadChargeType = obj.optInt("downloadChargeType", 0);
        // The explicit 0 matters here, because optDouble with no fallback returns NaN for a
        // missing key. The 0 given for downloadChargeType is what optInt returns anyway.
        base.downloadCharge = obj.optDouble("downloadCharge", 0);
        base.isAttentionEnable = obj.optBoolean("isAttentionEnable");
        base.isCommercial = obj.optBoolean("isCommercial");
        base.downloadThirdType = obj.optInt("downloadThirdType");
        base.isOldH5 = obj.optBoolean("isOldH5");
        return base;
    }

    /**
     * Builds a new object on each call. All the puts share one try block, so if one throws, the
     * keys after it are not added and the partly filled object is still returned after the error
     * is logged.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", gameId);
            object.put("gameOldId", gameOldId);
            object.put("name", name);
            object.put("shortName", shortName);
            object.put("iconUrl", iconUrl);
            object.put("isSimple", isSimple);
            object.put("playType", playType);
            object.put("serverUrl", serverUrl);
            object.put("category", category);
            object.put("isFollowEnable", isFollowEnable);
            object.put("downloadInfo", downloadInfo);
            object.put("isBreak", isBreak);
            object.put("isNeedRealName", isNeedRealName);
            object.put("downloadChargeType", downloadChargeType);
            // Putting a double throws JSONException for NaN or an infinite value, which would end
            // the sequence at this key.
            object.put("downloadCharge", downloadCharge);
            object.put("isAttentionEnable", isAttentionEnable);
            object.put("isCommercial", isCommercial);
            object.put("downloadThirdType", downloadThirdType);
            object.put("isOldH5", isOldH5);
        } catch (JSONException e) {
            StatLogger.logError(e);
        }
        return object;
    }

    /**
     * Serialises through toJSONObject, so it shows the same fields, including any partial result
     * after an exception.
     */
    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean takes one byte. downloadCharge is written as a double and must be read with
     * readDouble at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeInt(this.gameOldId);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.iconUrl);
        dest.writeByte(this.isSimple ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playType);
        dest.writeString(this.serverUrl);
        dest.writeString(this.category);
        dest.writeByte(this.isFollowEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadInfo);
        dest.writeByte(this.isBreak ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedRealName ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadChargeType);
        dest.writeDouble(this.downloadCharge);
        dest.writeByte(this.isAttentionEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommercial ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadThirdType);
        dest.writeByte(this.isOldH5 ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<Base> CREATOR = new Creator<Base>() {
        @Override
        public Base createFromParcel(Parcel source) {
            return new Base(source);
        }

        @Override
        public Base[] newArray(int size) {
            return new Base[size];
        }
    };

    /**
     * Reads the nineteen fields in writeToParcel order. Any non-zero byte reads back as true.
     */
    protected Base(Parcel in) {
        this.gameId = in.readInt();
        this.gameOldId = in.readInt();
        this.name = in.readString();
        this.shortName = in.readString();
        this.iconUrl = in.readString();
        this.isSimple = in.readByte() != 0;
        this.playType = in.readInt();
        this.serverUrl = in.readString();
        this.category = in.readString();
        this.isFollowEnable = in.readByte() != 0;
        this.downloadInfo = in.readString();
        this.isBreak = in.readByte() != 0;
        this.isNeedRealName = in.readByte() != 0;
        this.downloadChargeType = in.readInt();
        this.downloadCharge = in.readDouble();
        this.isAttentionEnable = in.readByte() != 0;
        this.isCommercial = in.readByte() != 0;
        this.downloadThirdType = in.readInt();
        this.isOldH5 = in.readByte() != 0;
    }
}
