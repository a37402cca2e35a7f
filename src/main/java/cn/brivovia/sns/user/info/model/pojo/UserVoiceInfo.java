/*
 * Holds a voice URL and an isClosed flag, built from a server response by parseUserVoiceInfo or
 * restored from a Parcel, where url and then isClosed are written and read in the same order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVoiceInfo implements Parcelable {
    public static final String KEY_PROPERTY_VOICE_URL = "url";

    public static final String KEY_PROPERTY_VOICE_ISCLOSED = "isClosed";

    public static final String KEY_PROPERTY_OPERATE_TYPE = "opType";

    public static final Creator<UserVoiceInfo> CREATOR = new UserVoiceInfoCreator();

    /**
     * Non-null from the start for the no-arg constructor; parseUserVoiceInfo replaces it with
     * whatever optString returns.
     */
    public String url = "";
    public boolean isClosed;

    public UserVoiceInfo() {
    }

    /**
     * Reads url and then isClosed, matching the order writeToParcel writes them.
     */
    UserVoiceInfo(Parcel in) {
        url = in.readString();
        isClosed = in.readByte() != 0;
    }

    /**
     * 解析UserVoiceInfo
     *
     * @param jsonObject 服务器返回json数据
     * @return 解析结果，数据无效时返回null
     */
    public static UserVoiceInfo parseUserVoiceInfo(JSONObject jsonObject) {
        // Returns null for null input, when result.checkResult() returns false, or when the
        // payload cannot be turned into a JSON object, because info is assigned only after that
        // conversion succeeds.
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                UserVoiceInfo info = null;
                try {
                    JSONObject data = new JSONObject(result.getData().toString());
                    info = new UserVoiceInfo();
                    info.isClosed = data.optBoolean(KEY_PROPERTY_VOICE_ISCLOSED);
                    info.url = data.optString(KEY_PROPERTY_VOICE_URL);
                } catch (JSONException e) {
                    StatLogger.logException(e);
                }
                return info;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isClosed ? 1 : 0));
    }
}
