package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The remark (备注名) the signed-in user gave another user.
 */
public class UserRemarkInfo implements Parcelable {
    public static final Parcelable.Creator<UserRemarkInfo> CREATOR = new UserRemarkInfoCreator();

    public String remark;

    public UserRemarkInfo() {
    }

    UserRemarkInfo(Parcel in) {
        this.remark = in.readString();
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Reads the sub-result of the combined request: {state, data: {remark}} or the data object
     * itself; null when there is none.
     */
    public static UserRemarkInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        UserRemarkInfo info = new UserRemarkInfo();
        info.remark = data.optString("remark");
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
    }
}
