/*
 * Holds the data for profile guidance: the user's chosen and default names, gender, custom and
 * default avatars, and whether the profile is complete. It travels through Parcels. The fields are
 * private and reached only through the accessors. writeToParcel and the protected Parcel
 * constructor must stay in the same order, and CREATOR rebuilds instances.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一些引导信息
 */

public class UserProfileGuideInfo implements Parcelable {

    /**
     * Separate fields keep the user's own name and avatar apart from the defaults, so both kinds
     * can be stored.
     */
    private String userName;
    private String defaultUserName;
    private int gender;
    private String customAvatar;
    private String customThumbnailAvatar;
    private String defaultAvatar;
    private boolean isComplete;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDefaultUserName() {
        return defaultUserName;
    }

    public void setDefaultUserName(String defaultUserName) {
        this.defaultUserName = defaultUserName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCustomAvatar() {
        return customAvatar;
    }

    public void setCustomAvatar(String customAvatar) {
        this.customAvatar = customAvatar;
    }

    public String getCustomThumbnailAvatar() {
        return customThumbnailAvatar;
    }

    public void setCustomThumbnailAvatar(String customThumbnailAvatar) {
        this.customThumbnailAvatar = customThumbnailAvatar;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public boolean isComplete() {
        return isComplete;
    }

    /**
     * The setter is named setIsComplete, while the getter is isComplete; callers must use these
     * exact names.
     */
    public void setIsComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * The no-argument constructor keeps Java defaults: null strings, gender 0 and isComplete
     * false.
     */
    public UserProfileGuideInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.defaultUserName);
        dest.writeInt(this.gender);
        dest.writeString(this.customAvatar);
        dest.writeString(this.customThumbnailAvatar);
        dest.writeString(this.defaultAvatar);
        // isComplete is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so subclasses can reuse it. It reads the seven values in the order writeToParcel
     * writes them, and any mismatch shifts every later field.
     */
    protected UserProfileGuideInfo(Parcel in) {
        this.userName = in.readString();
        this.defaultUserName = in.readString();
        this.gender = in.readInt();
        this.customAvatar = in.readString();
        this.customThumbnailAvatar = in.readString();
        this.defaultAvatar = in.readString();
        this.isComplete = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when it needs a typed
     * array.
     */
    public static final Creator<UserProfileGuideInfo> CREATOR = new Creator<UserProfileGuideInfo>() {
        @Override
        public UserProfileGuideInfo createFromParcel(Parcel source) {
            return new UserProfileGuideInfo(source);
        }

        @Override
        public UserProfileGuideInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new UserProfileGuideInfo[size];
        }
    };
}
