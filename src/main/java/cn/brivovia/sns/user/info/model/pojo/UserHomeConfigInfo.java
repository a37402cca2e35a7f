/*
 * Carries two home-page visibility flags parsed from a Result-wrapped entry of a combined
 * response, and parcels them as one byte each.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeConfigInfo implements Parcelable{

    public static final String KEY_PROPERTY_HOME_VISIBLE="isVisible";

    public static final String KEY_PROPERTY_GROUP_VISIBLE="groupEnable";

    /**
     * The true defaults only hold for instances made with the no-arg constructor; parsed instances
     * take the values from the data.
     */
    public boolean isVisible = true;  //默认true

    public boolean groupVisible = true;  //默认true

    public UserHomeConfigInfo() {}

    /**
     * Returns null for a null object, a failed result check, or data that is not a JSON object,
     * because the instance is only created after the data parses; callers must handle null.
     */
    public static UserHomeConfigInfo parseUserHomeConfigInfo(JSONObject obj) {

        UserHomeConfigInfo userLikeInfo= null;
        if (null != obj) {
            Result result = new Result(obj.toString());
            if (result.checkResult()) {
                try {
                    JSONObject data = new JSONObject(result.getData().toString());
                    userLikeInfo = new UserHomeConfigInfo();
                    // optBoolean gives false for a missing key, so a reply without the key turns
                    // the true default into false.
                    userLikeInfo.isVisible=data.optBoolean(KEY_PROPERTY_HOME_VISIBLE);
                    userLikeInfo.groupVisible=data.optBoolean(KEY_PROPERTY_GROUP_VISIBLE);

                }  catch (JSONException e) {
                    StatLogger.warn(e);
                }
            }
        }

        return userLikeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 or 0 in the same order the Parcel constructor reads them; the
        // reader treats any nonzero byte as true.
        dest.writeByte(isVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(groupVisible ? (byte) 1 : (byte) 0);
    }

    UserHomeConfigInfo(Parcel in) {
        this.isVisible = in.readByte() != 0;
        this.groupVisible = in.readByte() != 0;
    }

    public static final Creator<UserHomeConfigInfo> CREATOR = new UserHomeConfigInfoCreator();
}
