/*
 * Creator behind ChallengeInfo.CREATOR. createFromParcel calls the package-private Parcel
 * constructor, and newArray hands back an array of nulls.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class ChallengeInfoCreator implements Parcelable.Creator<ChallengeInfo> {

    @Override
    public ChallengeInfo createFromParcel(Parcel source) {
        return new ChallengeInfo(source);
    }

    @Override
    public ChallengeInfo[] newArray(int size) {
        return new ChallengeInfo[size];
    }

}
