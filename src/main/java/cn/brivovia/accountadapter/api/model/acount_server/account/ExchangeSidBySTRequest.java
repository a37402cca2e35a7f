/*
 * Request model for exchanging a service ticket for a sid. Data carries the ucid, the service
 * ticket and an extension object with no fields. Data and RequestEx are each Parcelable through a
 * separate Creator class. toString yields the API path and version followed by the data's fields
 * joined together.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

@ModelRef()
@SuppressWarnings("unused")
public class ExchangeSidBySTRequest extends NGRequest<ExchangeSidBySTRequest.Data> {

    public ExchangeSidBySTRequest() {
        // Data is created up front so callers can fill in its fields directly.
        data = new Data();
    }

    @ModelRef()
    @SuppressWarnings("unused")
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new ExchangeSidBySTRequestDataCreator();
        public Integer ucid;
        public String serviceTicket;
        public RequestEx ex;

        public Data() {
            ex = new RequestEx();
        }

        /**
         * Fields must be read in the order writeToParcel writes them: ucid, then ticket, then ex.
         * The ex created first is replaced by the one read from the parcel.
         */
        Data(Parcel in) {
            ex = new RequestEx();
            this.ucid = (Integer)in.readInt();
            this.serviceTicket = (String)in.readString();
            this.ex = (RequestEx)in.readParcelable(RequestEx.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ucid);
            dest.writeString(this.serviceTicket);
            dest.writeParcelable(this.ex, flags);
        }

        @Override
        public String toString() {
            // The fields are joined with no separators, so ucid 5, ticket "st" and the default ex
            // give "5st".
            return ucid + serviceTicket + ex;
        }
    }

    @ModelRef()
    @SuppressWarnings("unused")
    public static class RequestEx implements Parcelable {
        public static final Creator<RequestEx> CREATOR = new RequestExCreator();

        public RequestEx() {

        }

        /**
         * Nothing is read here, which matches a writeToParcel that writes nothing.
         */
        RequestEx(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public String toString() {
            return "";
        }
    }

    @Override
    public String toString() {
        return "/api/acount_server.account.exchangeSidByST?ver=1.0.0" + data.toString();
    }
}
