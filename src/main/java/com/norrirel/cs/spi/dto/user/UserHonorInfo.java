/*
 * Parcels one honor tag, holding a certificate page URL, a title and a certificate type, read back
 * in the order they are written.
 */
package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户荣誉信息
 */
public class UserHonorInfo implements Parcelable {

    /**
     * 证书描述页url
     */
    public String certificateDescUrl;
    /**
     * 荣誉标题
     */
    public String honorTitle;
    /**
     * 证书类别
     */
    public int certificateType;

    public static final Creator<UserHonorInfo> CREATOR = new UserHonorInfoCreator();

    public UserHonorInfo() {
    }

    /**
     * Both strings come first and the int last, as in writeToParcel; the two methods must stay in
     * step.
     */
    UserHonorInfo(Parcel in) {
        this.certificateDescUrl = in.readString();
        this.honorTitle = in.readString();
        this.certificateType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certificateDescUrl);
        dest.writeString(this.honorTitle);
        dest.writeInt(this.certificateType);
    }
}
