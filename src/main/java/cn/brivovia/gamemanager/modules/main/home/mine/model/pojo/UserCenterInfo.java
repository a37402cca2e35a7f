/*
 * Bundles the user-center data (basic user info, level, membership, privilege info and a list of
 * honors) and carries it across components through a Parcel. equals and hashCode both use exactly
 * these five fields with null-safe comparisons, so equal instances always hash the same. The two
 * getters guard against a missing userInfo by returning an empty string.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.UserHonor;

import java.util.List;

/**
 * 个人中心数据
 */
public class UserCenterInfo implements Parcelable {

    /**
     * 特权-会员信息
     */
    public static final String KEY_PRIVILEGE_MEMBER = "memberInfo";
    /**
     * 特权类型
     */
    public static final String KEY_PRIVILEGE_TYPE = "type";


    /**
     * 游戏币特权
     */
    public static final int PRIVILEGE_COIN = 2;
    /**
     * 会员特权
     */
    public static final int PRIVILEGE_MEMBER = 1;


    /**
     * 用户基础信息
     */
    public UserInfo userInfo;

    /**
     * 用户等级信息
     */
    public UserLevelInfo userLevelInfo;

    /**
     * 用户会员信息
     */
    public UserMemberInfo userMemberInfo;

    /**
     * 专属特权信息
     */
    public UserPrivilegeInfo userPrivilegeInfo;

    /**
     * 玩家荣誉信息
     */
    public List<UserHonor> honorInfos;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public UserCenterInfo() {
    }


    /**
     * Writes four nested parcelables and the honor list in a fixed order. The private constructor
     * reads them back in the same order, each with its own class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, 0);
        dest.writeParcelable(this.userLevelInfo, 0);
        dest.writeParcelable(this.userMemberInfo, 0);
        dest.writeParcelable(this.userPrivilegeInfo, 0);
        dest.writeList(this.honorInfos);

    }

    /**
     * Private, so only CREATOR builds instances from a Parcel. readArrayList restores the honors
     * as an ArrayList using UserHonor's class loader, and a null written for any nested object
     * comes back as null.
     */
    private UserCenterInfo(Parcel in) {
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.userLevelInfo = in.readParcelable(UserLevelInfo.class.getClassLoader());
        this.userMemberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
        this.userPrivilegeInfo = in.readParcelable(UserPrivilegeInfo.class.getClassLoader());
        this.honorInfos = in.readArrayList(UserHonor.class.getClassLoader());
    }

    public static final Creator<UserCenterInfo> CREATOR = new Creator<UserCenterInfo>() {
        @Override
        public UserCenterInfo createFromParcel(Parcel source) {
            return new UserCenterInfo(source);
        }

        @Override
        public UserCenterInfo[] newArray(int size) {
            return new UserCenterInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCenterInfo info = (UserCenterInfo) o;

        if (userInfo != null ? !userInfo.equals(info.userInfo) : info.userInfo != null)
            return false;
        if (userLevelInfo != null ? !userLevelInfo.equals(info.userLevelInfo) : info.userLevelInfo != null)
            return false;
        if (userMemberInfo != null ? !userMemberInfo.equals(info.userMemberInfo) : info.userMemberInfo != null)
            return false;
        if (userPrivilegeInfo != null ? !userPrivilegeInfo.equals(info.userPrivilegeInfo) : info.userPrivilegeInfo != null)
            return false;
        return honorInfos != null ? honorInfos.equals(info.honorInfos) : info.honorInfos == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31, using 0 for each null field. For
        // example, with only userInfo set the result is userInfo.hashCode() times 31 to the fourth
        // power, wrapping on int overflow.
        int result = userInfo != null ? userInfo.hashCode() : 0;
        result = 31 * result + (userLevelInfo != null ? userLevelInfo.hashCode() : 0);
        result = 31 * result + (userMemberInfo != null ? userMemberInfo.hashCode() : 0);
        result = 31 * result + (userPrivilegeInfo != null ? userPrivilegeInfo.hashCode() : 0);
        result = 31 * result + (honorInfos != null ? honorInfos.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to UserInfo for the avatar address and returns an empty string when userInfo is
     * missing; UserInfo's own result is passed through unchanged.
     */
    public String getUserAvatarUrl() {
        return userInfo != null ? userInfo.getUserAvatarUrl() : "";
    }

    /**
     * Returns userName directly, which may itself be null even when userInfo exists.
     */
    public String getUserName() {
        return userInfo != null ? userInfo.userName : "";
    }
}
