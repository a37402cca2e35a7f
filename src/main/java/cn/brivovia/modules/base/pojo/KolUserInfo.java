/*
 * Wraps one UserSimpleInfo so it can travel in a Parcel. parse builds it from JSON, while the
 * Parcel constructor and writeToParcel read and write that single field the same way.
 */
package cn.brivovia.modules.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.UserSimpleInfo;

import org.json.JSONObject;

/**
 * 玩单作者（KOL）的用户信息
 */
public class KolUserInfo implements Parcelable {

    private UserSimpleInfo userSimpleInfo;

    public KolUserInfo() {
    }

    protected KolUserInfo(Parcel in) {
        // The UserSimpleInfo class loader is needed for readParcelable to recreate the nested
        // object.
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
    }

    public UserSimpleInfo getUserSimpleInfo() {
        return userSimpleInfo;
    }

    public static KolUserInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        KolUserInfo info = new KolUserInfo();
        // The user may be nested under "user" or given directly: an object without a user object
        // is parsed as the user itself.
        JSONObject user = json.optJSONObject("user");
        info.userSimpleInfo = UserSimpleInfo.parse(user != null ? user : json);
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userSimpleInfo, flags);
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<KolUserInfo> CREATOR = new Creator<KolUserInfo>() {
        @Override
        public KolUserInfo createFromParcel(Parcel source) {
            return new KolUserInfo(source);
        }

        @Override
        public KolUserInfo[] newArray(int size) {
            return new KolUserInfo[size];
        }
    };
}
