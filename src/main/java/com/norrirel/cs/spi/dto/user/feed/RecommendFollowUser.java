/*
 * Parcelable entry pairing a UserSimpleInfo with an int follow status and a description string.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class RecommendFollowUser implements Parcelable
{
    public RecommendFollowUser()
    {
    }
    
    RecommendFollowUser(Parcel parcel)
    {
        // The nested user is unmarshalled with UserSimpleInfo's class loader. It is read first
        // because writeToParcel writes it first, and the int and the string follow in the same
        // order.
        userSimpleInfo = (UserSimpleInfo)parcel.readParcelable(UserSimpleInfo.class.getClassLoader());
        followStatus = parcel.readInt();
        userDesc = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(userSimpleInfo, i);
        parcel.writeInt(followStatus);
        parcel.writeString(userDesc);
    }

    public static final Parcelable.Creator<RecommendFollowUser> CREATOR = new RecommendFollowUserCreator();
    public int followStatus;
    public String userDesc;
    public UserSimpleInfo userSimpleInfo;

}
