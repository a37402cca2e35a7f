/*
 * Wraps a followed user's User record with an update count, offers null-tolerant getters for id,
 * avatar and name, and parcels both fields in a fixed order.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description： 封装接口返回数据，关注：获取用户关注的用户信息
 */

public class FollowedUser implements Parcelable {

    /**
     * 用户信息
     */
    public User userDTO;

    /**
     * 更新数
     */
    public int updateCount;

    /**
     * Each getter here falls back to 0 for the id, or an empty string for avatar and name, when
     * userDTO is null. When userDTO is set, its field is returned unchanged, so a null nickName
     * still comes back null.
     */
    public long getUcid() {
        long ucid = 0L;
        if (userDTO != null) {
            ucid = userDTO.ucid;
        }
        return ucid;
    }

    public String getUserAvatar() {
        String userAvatar = "";
        if (userDTO != null) {
            userAvatar = userDTO.avatarUrl;
        }
        return userAvatar;
    }

    public String getUserName() {
        String userName = "";
        if (userDTO != null) {
            userName = userDTO.nickName;
        }
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userDTO, flags);
        dest.writeInt(this.updateCount);
    }

    public FollowedUser() {
    }

    protected FollowedUser(Parcel in) {
        // The nested User is read with User's class loader so that writeParcelable's output can be
        // rebuilt; userDTO comes first and updateCount second, matching the write order.
        this.userDTO = in.readParcelable(User.class.getClassLoader());
        this.updateCount = in.readInt();
    }

    public static final Creator<FollowedUser> CREATOR = new Creator<FollowedUser>() {
        @Override
        public FollowedUser createFromParcel(Parcel source) {
            return new FollowedUser(source);
        }

        @Override
        public FollowedUser[] newArray(int size) {
            return new FollowedUser[size];
        }
    };
}
