/*
 * Creator exposed as AegisResp.CREATOR. It rebuilds an instance through the Parcel constructor and
 * allocates arrays whose slots start null.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class AegisRespCreator implements Parcelable.Creator<AegisResp> {

    @Override
    public AegisResp createFromParcel(Parcel source) {
        return new AegisResp(source);
    }

    @Override
    public AegisResp[] newArray(int size) {
        return new AegisResp[size];
    }

}
