/*
 * Parcelable creator that rebuilds GetServiceTicketVcodeRequest.Data from a parcel and allocates
 * typed Data arrays of the requested length.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

final class GetServiceTicketVcodeRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return (Object)new GetServiceTicketVcodeRequest.Data(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return (Object[])(GetServiceTicketVcodeRequest.Data[])new GetServiceTicketVcodeRequest.Data[i];
    }
}
