/*
 * Response model for the vcode request. Its result carries the ResponseData with the returned
 * stVcode, an NGState and an id. ResponseData writes and reads its single string field through its
 * own creator.
 */
package cn.brivovia.accountadapter.api.model.acount_server.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;

@ModelRef()
@SuppressWarnings("unused")
public class GetServiceTicketVcodeResponse extends NGResponse<GetServiceTicketVcodeResponse.Result> {

    public GetServiceTicketVcodeResponse() {
        // The result exists from construction, but its data field stays null until it is set.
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
        public static final Creator<ResponseData> CREATOR = new GetServiceTicketVcodeResponseDataCreator();
        public String stVcode;

        public ResponseData() {

        }

        ResponseData(Parcel in) {
            this.stVcode = (String)in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stVcode);
        }
    }
}
