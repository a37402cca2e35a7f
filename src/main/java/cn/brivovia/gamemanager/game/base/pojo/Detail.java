/*
 * Holds five text fields of a game's descriptive detail, filled from a JSON object, carried
 * between Android components through a Parcel, and turned back into JSON for storage or logging.
 * Values move as plain strings with no checks or conversion, so what goes in through parse or the
 * Parcel constructor is what comes out of toJSONObject and writeToParcel.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail implements Parcelable {

    /** 促销语 String*/
    public String promotion;

    public String supportInfo;

    /** 支持语言 String*/
    public String lang;

    /** 简介 String*/
    public String description;

    public String readme;

    /**
     * The JSON object must be non-null, since optString is called on it directly. optString
     * returns an empty string for a missing key, so every field read here is non-null after
     * parsing.
     */
    public static Detail parse(JSONObject obj) {

        Detail detail = new Detail();
        detail.promotion = obj.optString("promotion");
        detail.supportInfo = obj.optString("supportInfo");
        detail.lang = obj.optString("lang");
        detail.description = obj.optString("description");
        detail.readme = obj.optString("readme");

        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Adding a
        // field means inserting it at the same position in both places.
        dest.writeString(this.promotion);
        dest.writeString(this.supportInfo);
        dest.writeString(this.lang);
        dest.writeString(this.description);
        dest.writeString(this.readme);
    }

    public Detail() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A null written there comes back as
     * null here.
     */
    Detail(Parcel in) {
        this.promotion = in.readString();
        this.supportInfo = in.readString();
        this.lang = in.readString();
        this.description = in.readString();
        this.readme = in.readString();
    }

    public static final Parcelable.Creator<Detail> CREATOR = new DetailCreator();


    /**
     * With the Android JSONObject, put with a null value removes the key, so a null field is left
     * out of the result. A Detail restored from a Parcel can hold nulls and would then produce
     * fewer keys.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("promotion", promotion);
            jsonObject.put("supportInfo", supportInfo);
            jsonObject.put("lang", lang);
            jsonObject.put("description", description);
            jsonObject.put("readme", readme);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Builds a new JSONObject on every call, so the text always reflects the current field
        // values.
        return toJSONObject().toString();
    }
}
