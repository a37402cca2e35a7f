/*
 * Carries an icon test's URL and batch id. It is parsed from the abTestInfo object inside an Adm's
 * JSON and travels with that Adm through Parcels and toJSONObject.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestInfo implements Parcelable {

    /**
     * 测试地址
     */
    public String iconTestUrl;
    /**
     * 测试批次
     */
    public String iconTestId;

    public ABTestInfo() {
    }

    /**
     * Null in gives null out, which leaves Adm.abTestInfo null; missing keys become empty strings.
     */
    public static ABTestInfo parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        ABTestInfo info = new ABTestInfo();
        info.iconTestUrl = object.optString("iconTestUrl");
        info.iconTestId = object.optString("iconTestId");
        return info;
    }

    @Override
    public String toString() {
        // Builds a fresh JSON object on each call, so the text always shows the current field
        // values.
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iconTestUrl", iconTestUrl);
            jsonObject.put("iconTestId", iconTestId);
        } catch (JSONException e) {
            // Logs at warn level and returns whatever keys were put before the failure.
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
        // Both strings may be null; the Parcel constructor reads them back in this same order.
        dest.writeString(this.iconTestUrl);
        dest.writeString(this.iconTestId);
    }

    protected ABTestInfo(Parcel in) {
        this.iconTestUrl = in.readString();
        this.iconTestId = in.readString();
    }

    public static final Parcelable.Creator<ABTestInfo> CREATOR = new Parcelable.Creator<ABTestInfo>() {
        @Override
        public ABTestInfo createFromParcel(Parcel source) {
            return new ABTestInfo(source);
        }

        @Override
        public ABTestInfo[] newArray(int size) {
            return new ABTestInfo[size];
        }
    };
}
