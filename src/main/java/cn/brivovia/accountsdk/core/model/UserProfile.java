/*
 * Carries a user's profile fields and moves them between components either as a Parcelable or as a
 * Bundle with its own key names. The two paths cover different fields: the Bundle form omits
 * showName, while the Parcel form writes every field in a fixed order that the Parcel constructor
 * reads back.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * UserInfo : 用户信息
 */
public class UserProfile implements Parcelable {

    public long ucid = 0;

    /**
     * 用户头像
     */
    public String avatarUri;

    /**
     * 昵称
     */
    public String nickName;
    /**
     * 用来显示的名字
     */
    public String showName;
    /**
     * 用户手机
     */
    public String mobile;
    /**
     * 用户性别
     */
    private int gender;
    /**
     * 是否是默认昵称
     */
    public boolean isDefaultNickName;

    /**
     * Avatar, gender and nickname go under keys with a thirdParty prefix, which toObject reads
     * back; showName is not stored.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putString("thirdPartyAvatarUri", avatarUri);
        bundle.putInt("thirdPartyGender", gender);
        bundle.putString("thirdPartyNickName", nickName);
        bundle.putString("mobile", mobile);
        bundle.putBoolean("default_nick_name", isDefaultNickName);
        return bundle;
    }

    /**
     * A null bundle yields a default profile with ucid 0, and missing keys read as 0, false or
     * null from the Bundle getters.
     */
    public static UserProfile toObject(Bundle bundle) {
        UserProfile profile = new UserProfile();
        if (bundle != null) {
            profile.ucid = bundle.getLong("ucid");
            profile.avatarUri = bundle.getString("thirdPartyAvatarUri");
            profile.nickName = bundle.getString("thirdPartyNickName");
            profile.gender = bundle.getInt("thirdPartyGender");
            profile.mobile = bundle.getString("mobile");
            profile.isDefaultNickName = bundle.getBoolean("default_nick_name");
        }
        return profile;
    }

    @Override
    public String toString() {
        // Only ucid, avatar and nickname appear, labelled with their bundle key names.
        return "ucid:" + String.valueOf(ucid) +
                ", thirdPartyAvatarUri:" + avatarUri +
                ", thirdPartyNickName:" + nickName;
    }

    /**************************************************************************
     * Parcelable
     **************************************************************************/
    public UserProfile() {
    }

    /**
     * Reads in the order writeToParcel writes: ucid, avatar, nickname, showName, mobile, gender,
     * then the default-name flag as one byte.
     */
    protected UserProfile(Parcel in) {
        ucid = in.readLong();
        avatarUri = in.readString();
        nickName = in.readString();
        showName = in.readString();
        mobile = in.readString();
        gender = in.readInt();
        // Any nonzero byte reads as true.
        isDefaultNickName = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ucid);
        dest.writeString(avatarUri);
        dest.writeString(nickName);
        dest.writeString(showName);
        dest.writeString(mobile);
        dest.writeInt(gender);
        dest.writeByte((byte) (isDefaultNickName ? 1 : 0));
    }

    /**
     * Rebuilds instances for the Parcelable machinery through the protected Parcel constructor.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
