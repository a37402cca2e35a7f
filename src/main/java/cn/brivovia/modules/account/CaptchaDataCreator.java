/*
 * Parcelable creator that rebuilds CaptchaData through its Parcel constructor and allocates typed
 * arrays of the requested size.
 */
package cn.brivovia.modules.account;

import android.os.Parcel;
import android.os.Parcelable;

final class CaptchaDataCreator implements Parcelable.Creator<CaptchaData> {

    @Override
    public CaptchaData createFromParcel(Parcel source) {
        return new CaptchaData(source);
    }

    @Override
    public CaptchaData[] newArray(int size) {
        return new CaptchaData[size];
    }

}
