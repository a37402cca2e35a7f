/*
 * Parcelable creator that rebuilds ExchangeSidBySTRequest.RequestEx from a parcel and allocates
 * typed RequestEx arrays of the requested length.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestExCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return (Object)new ExchangeSidBySTRequest.RequestEx(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return (Object[])(ExchangeSidBySTRequest.RequestEx[])new ExchangeSidBySTRequest.RequestEx[i];
    }
}
