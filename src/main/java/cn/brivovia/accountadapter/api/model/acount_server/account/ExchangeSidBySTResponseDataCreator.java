/*
 * Parcelable creator that rebuilds ExchangeSidBySTResponse.ResponseData from a parcel and
 * allocates typed ResponseData arrays of the requested length.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

final class ExchangeSidBySTResponseDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return (Object)new ExchangeSidBySTResponse.ResponseData(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return (Object[])(ExchangeSidBySTResponse.ResponseData[])new ExchangeSidBySTResponse.ResponseData[i];
    }
}
