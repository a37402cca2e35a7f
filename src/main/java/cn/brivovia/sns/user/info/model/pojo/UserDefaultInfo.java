/*
 * Holds six text fields of a user's basic profile, filled from a server response by
 * parseUserDefaultInfo and carried between Android components as a Parcelable. The response is
 * first checked through Result, and the fields are then read from its data payload. writeToParcel
 * and the package-private Parcel constructor must keep the same field order so that each string
 * lands back in its own field.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDefaultInfo implements Parcelable {
    public String userName;
    public String sign;
    public String gender;
    public String birthday;
    public String address;
    public String voice;

    public static final Creator<UserDefaultInfo> CREATOR = new UserDefaultInfoCreator();

    public static final String KEY_PROPERTY_USERNAME = "userName";
    public static final String KEY_PROPERTY_SIGN = "sign";
    public static final String KEY_PROPERTY_GENDER = "gender";
    public static final String KEY_PROPERTY_BIRTHDAY = "birthday";
    public static final String KEY_PROPERTY_ADDRESS = "address";
    public static final String KEY_PROPERTY_VOICE = "voice";

    /**
     * Returns null when the input is null or Result.checkResult() is false; otherwise the data
     * payload is parsed again as a JSON object. An absent key yields an empty string through
     * optString, so fields set here are never null. If the payload cannot be parsed as an object,
     * the JSONException is logged and null is returned, because the instance is created only after
     * that step.
     */
    public static UserDefaultInfo parseUserDefaultInfo(JSONObject dataJsonObj) {
        UserDefaultInfo defaultInfo = null;
        if (dataJsonObj != null) {
            Result result = new Result(dataJsonObj.toString());
            if (result.checkResult()) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData().toString());
                    defaultInfo = new UserDefaultInfo();
                    defaultInfo.userName = jsonObject.optString(KEY_PROPERTY_USERNAME);
                    defaultInfo.sign = jsonObject.optString(KEY_PROPERTY_SIGN);
                    defaultInfo.gender = jsonObject.optString(KEY_PROPERTY_GENDER);
                    defaultInfo.birthday = jsonObject.optString(KEY_PROPERTY_BIRTHDAY);
                    defaultInfo.address = jsonObject.optString(KEY_PROPERTY_ADDRESS);
                    defaultInfo.voice = jsonObject.optString(KEY_PROPERTY_VOICE);
                } catch (JSONException e) {
                    StatLogger.error(e);
                }
            }
        }
        return defaultInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(sign);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(address);
        dest.writeString(voice);
    }

    public UserDefaultInfo() {
    }

    /**
     * Reads the six strings back in exactly the order writeToParcel writes them; a new field must
     * go in at the same position in both methods.
     */
    UserDefaultInfo(Parcel in) {
        this.userName = in.readString();
        this.sign = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.voice = in.readString();
    }

}
