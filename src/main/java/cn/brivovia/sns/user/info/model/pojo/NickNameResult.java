/*
 * Carries a nickname and its audit status, either parsed from a server response by parse or
 * restored from a Parcel. parse returns null when the input is null, when the Result check fails,
 * or when the data payload is not a JSON object. Otherwise missing keys come through as an empty
 * name and status 0. The Parcel constructor and writeToParcel use the same order, string then int.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameResult implements Parcelable {

    public static final String PROPERTY_USER_NAME = "userName";
    public static final String PROPERTY_AUDIT_STATUS = "auditStatus";

    public String userName;// 昵称
    public int auditStatus; // 审核状态

    /**
     * Reads in the same order writeToParcel writes: the name string, then the status int.
     */
    private NickNameResult(Parcel in) {
        this.userName = in.readString();
        this.auditStatus = in.readInt();
    }

    public NickNameResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeInt(auditStatus);
    }

    public static final Parcelable.Creator<NickNameResult> CREATOR = new Creator<NickNameResult>() {
        public NickNameResult createFromParcel(Parcel source) {
            return new NickNameResult(source);
        }

        public NickNameResult[] newArray(int size) {
            return new NickNameResult[size];
        }
    };

    /**
     * Follows the same steps as UpdateUserNameTask.parseResult, but reports every failure as a
     * null return instead of a bundle missing its entry.
     */
    public static NickNameResult parse(JSONObject object) {
        if (object != null) {
            Result result = new Result(object.toString());
            if (result.checkResult()) {
                NickNameResult nickNameResult = null;
                JSONObject data = null;
                try {
                    // A payload that is not a JSON object throws here, and after the warning is
                    // logged nickNameResult is still null.
                    data = new JSONObject(result.getData().toString());
                    nickNameResult = new NickNameResult();
                    nickNameResult.userName = data.optString(PROPERTY_USER_NAME);
                    nickNameResult.auditStatus = data.optInt(PROPERTY_AUDIT_STATUS);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
                return nickNameResult;
            }
        }
        return null;
    }
}
