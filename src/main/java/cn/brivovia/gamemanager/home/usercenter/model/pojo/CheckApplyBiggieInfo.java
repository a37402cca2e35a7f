/*
 * Holds the state of an application (authStatus, biggieQualifier, authUrl), which parse builds
 * from a response JSON and which can be passed through an Android Parcel. parse wraps the whole
 * object in Result and re-reads its data part as a JSON object only when that check passes. In
 * every other case it returns null. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckApplyBiggieInfo implements Parcelable {
    public static int APPLY_BIGGIE_ENABLE = 1;

    public static int APPLY_BIGGIE_DISABLE = 0;

    public int authStatus = 0;

    public String biggieQualifier;

    public String authUrl;

    public static final Creator<CheckApplyBiggieInfo> CREATOR = new Creator<CheckApplyBiggieInfo>() {
        @Override
        public CheckApplyBiggieInfo createFromParcel(Parcel source) {
            return new CheckApplyBiggieInfo(source);
        }

        @Override
        public CheckApplyBiggieInfo[] newArray(int size) {
            return new CheckApplyBiggieInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: the int, then the two strings.
     */
    private CheckApplyBiggieInfo(Parcel parcel) {
        authStatus = parcel.readInt();
        biggieQualifier = parcel.readString();
        authUrl = parcel.readString();
    }

    public CheckApplyBiggieInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authStatus);
        dest.writeString(biggieQualifier);
        dest.writeString(authUrl);
    }

    public static CheckApplyBiggieInfo parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            Result res = new Result(jsonObject.toString());

            // Null comes back when the input is null, when Result's check fails, or when the data
            // part cannot be parsed.
            if (res.checkResult()) {
                try {
                    // getData() is turned back into text and parsed again, so data that is not
                    // JSON object text throws JSONException, which is logged before null is
                    // returned.
                    JSONObject data = new JSONObject(res.getData().toString());
                    CheckApplyBiggieInfo info = new CheckApplyBiggieInfo();
                    // A missing key leaves authStatus at 0 and the strings at "", the defaults of
                    // optInt and optString.
                    info.authStatus = data.optInt("authStatus");
                    info.biggieQualifier = data.optString("biggieQualifier");
                    info.authUrl = data.optString("authUrl");
                    return info;
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
        }
        return null;
    }
}
