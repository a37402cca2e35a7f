package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for AttentionSimpleUser; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class AttentionSimpleUserCreator implements Parcelable.Creator<AttentionSimpleUser> {

    @Override
    public AttentionSimpleUser createFromParcel(Parcel source) {
        return new AttentionSimpleUser(source);
    }

    @Override
    public AttentionSimpleUser[] newArray(int size) {
        return new AttentionSimpleUser[size];
    }

}
