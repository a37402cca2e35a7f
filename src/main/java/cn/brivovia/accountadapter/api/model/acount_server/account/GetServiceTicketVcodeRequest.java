/*
 * Request model asking for a service ticket vcode, with a Data payload that holds only the service
 * ticket. Data is Parcelable through its own creator, and toString yields the API path and version
 * followed by the ticket.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

@ModelRef()
@SuppressWarnings("unused")
public class GetServiceTicketVcodeRequest extends NGRequest<GetServiceTicketVcodeRequest.Data> {

    public GetServiceTicketVcodeRequest() {
        data = new Data();
    }

    @ModelRef()
    @SuppressWarnings("unused")
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new GetServiceTicketVcodeRequestDataCreator();
        public String serviceTicket;

        public Data() {

        }

        Data(Parcel in) {
            this.serviceTicket = (String)in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.serviceTicket);
        }

        @Override
        public String toString() {
            // Prefixing the empty string makes a null ticket print as "null" rather than throw.
            return "" + serviceTicket;
        }
    }

    @Override
    public String toString() {
        return "/api/acount_server.account.getServiceTicketVcode?ver=1.0.0" + data.toString();
    }
}
