/*
 * Holds operational display data for a game: status and type strings, activity badge and icon
 * URLs, a live indicator and two flags. parse reads it from JSON, and toJSONObject writes it back
 * for toString. writeToParcel and the Parcel constructor move all seven fields in one fixed order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Op implements Parcelable {
    public String status;
    public String type;
    public String activityConnerUrl; // 活动角标 URL
    public String activityIconUrl; // 活动图标 URL
    /**
     * Kept as the raw integer from JSON; it is 0 when the key is missing.
     */
    public int inlive;
    public boolean recommend;

    @Deprecated
    public boolean needReserveByMobile;

    public Op() {}

    /**
     * The argument must not be null. Missing strings become empty, and missing flags become false.
     */
    public static Op parse(JSONObject json) {
        Op op = new Op();
        op.status = json.optString("status");
        op.type = json.optString("type");
        op.activityConnerUrl = json.optString("activityConnerUrl");
        op.activityIconUrl = json.optString("activityIconUrl");
        op.inlive = json.optInt("inlive");
        op.recommend = json.optBoolean("recommend");
        op.needReserveByMobile = json.optBoolean("needReserveByMobile");
        return op;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("type", type);
            json.put("activityConnerUrl", activityConnerUrl);
            json.put("activityIconUrl", activityIconUrl);
            json.put("inlive", inlive);
            // Written under the key isRecommend, whereas parse reads this flag from recommend.
            json.put("isRecommend", recommend);
            json.put("needReserveByMobile", needReserveByMobile);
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
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.activityConnerUrl);
        dest.writeString(this.activityIconUrl);
        dest.writeInt(this.inlive);
        // The flags travel as bytes 1 or 0. The constructor reads them back in the same order, and
        // any non-zero byte means true.
        dest.writeByte(this.recommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needReserveByMobile ? (byte) 1 : (byte) 0);
    }

    protected Op(Parcel in) {
        this.status = in.readString();
        this.type = in.readString();
        this.activityConnerUrl = in.readString();
        this.activityIconUrl = in.readString();
        this.inlive = in.readInt();
        this.recommend = in.readByte() != 0;
        this.needReserveByMobile = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Op> CREATOR = new Parcelable.Creator<Op>() {
        @Override
        public Op createFromParcel(Parcel source) {
            return new Op(source);
        }

        @Override
        public Op[] newArray(int size) {
            return new Op[size];
        }
    };
}
