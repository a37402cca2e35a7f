/*
 * Parcelable.Creator for AegisReq, wired as AegisReq.CREATOR. createFromParcel defers to the
 * Parcel constructor, and newArray returns a null-filled array.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class AegisReqCreator implements Parcelable.Creator<AegisReq> {

    @Override
    public AegisReq createFromParcel(Parcel source) {
        return new AegisReq(source);
    }

    @Override
    public AegisReq[] newArray(int size) {
        return new AegisReq[size];
    }

}
