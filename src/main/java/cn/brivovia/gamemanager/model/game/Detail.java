/*
 * Holds a game's descriptive text fields and converts them between server JSON, a JSONObject with
 * the same five keys, and an Android Parcel.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情
 */
public class Detail implements Parcelable {
    /**
     * 游戏宣传语
     */
    public String promotion;
    /**
     * 游戏客户服务信息（预留）
     */
    public String supportInfo;
    /**
     * 游戏语言
     */
    public String lang;
    /**
     * 游戏描述
     */
    public String description;
    /**
     * 游戏攻略说明
     */
    public String readme;

    /**
     * Leaves all five strings null until parse or the Parcel constructor fills them.
     */
    public Detail() {
    }

    /**
     * Expects a non-null object. Each missing key becomes an empty string, so parse leaves no
     * field null.
     */
    public static Detail parse(JSONObject object) {
        Detail detail = new Detail();

        detail.promotion = object.optString("promotion");
        detail.supportInfo = object.optString("supportInfo");
        detail.lang = object.optString("lang");
        detail.description = object.optString("description");
        detail.readme = object.optString("readme");

        return detail;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        // Null fields are dropped from the output, because put removes a key when given null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("promotion", promotion);
            jsonObject.put("supportInfo", supportInfo);
            jsonObject.put("lang", lang);
            jsonObject.put("description", description);
            jsonObject.put("readme", readme);
        } catch (JSONException e) {
            // Logs at warn level and returns the object as filled so far.
            NgLog.w(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field.
        dest.writeString(this.promotion);
        dest.writeString(this.supportInfo);
        dest.writeString(this.lang);
        dest.writeString(this.description);
        dest.writeString(this.readme);
    }

    /**
     * Reading out of order would swap text between fields without any error, because all five
     * fields are strings.
     */
    protected Detail(Parcel in) {
        this.promotion = in.readString();
        this.supportInfo = in.readString();
        this.lang = in.readString();
        this.description = in.readString();
        this.readme = in.readString();
    }

    /**
     * Rebuilds Detail instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel source) {
            return new Detail(source);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };
}
