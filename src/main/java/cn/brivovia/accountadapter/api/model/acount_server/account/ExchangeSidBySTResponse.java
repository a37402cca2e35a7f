/*
 * Response model for the sid exchange. Its result holds the returned ResponseData, an NGState and
 * an id. ResponseData carries the cluster code, sid and timeout, and it is Parcelable, with its
 * fields written and read in one fixed order.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;

@ModelRef()
@SuppressWarnings("unused")
public class ExchangeSidBySTResponse extends NGResponse<ExchangeSidBySTResponse.Result> {

    public ExchangeSidBySTResponse() {
        // The result exists from construction, but its data field stays null until it is filled.
        result = new Result();
    }

    @ModelRef()
    @SuppressWarnings("unused")
    public static class Result {
        public ResponseData data;
        public NGState state;
        public long id;
    }

    @ModelRef()
    @SuppressWarnings("unused")
    public static class ResponseData implements Parcelable {
        public static final Creator<ResponseData> CREATOR = new ExchangeSidBySTResponseDataCreator();
        public String clusterCode;
        public String sid;
        public int timeout;

        public ResponseData() {

        }

        /**
         * Fields are read as clusterCode, sid, then timeout, the same order writeToParcel writes
         * them. Changing the order on one side alone would misalign every field.
         */
        ResponseData(Parcel in) {
            this.clusterCode = (String)in.readString();
            this.sid = (String)in.readString();
            this.timeout = (int)((Integer)in.readInt());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.clusterCode);
            dest.writeString(this.sid);
            dest.writeInt(this.timeout);
        }
    }
}
