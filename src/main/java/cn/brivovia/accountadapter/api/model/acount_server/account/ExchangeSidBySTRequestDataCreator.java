/*
 * Parcelable creator that rebuilds ExchangeSidBySTRequest.Data from a parcel and allocates typed
 * Data arrays of the requested length.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

final class ExchangeSidBySTRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return (Object)new ExchangeSidBySTRequest.Data(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return (Object[])(ExchangeSidBySTRequest.Data[])new ExchangeSidBySTRequest.Data[i];
    }
}
