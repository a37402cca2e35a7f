/*
 * Parcelable holder for the auth-params response: result holds the returned string and isCache
 * holds a flag. writeToParcel and the Parcel constructor must keep the same field order, the
 * string first and then one byte. The boolean travels as a byte, and any nonzero byte reads back
 * as true.
 */
package cn.brivovia.gamemanager.business.common.pay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class GetAlipayAuthV2Params implements Parcelable {

    public String result;
    public boolean isCache;


    public static final Creator<GetAlipayAuthV2Params> CREATOR = new Creator<GetAlipayAuthV2Params>() {
        @Override
        public GetAlipayAuthV2Params createFromParcel(Parcel in) {
            return new GetAlipayAuthV2Params(in);
        }

        @Override
        public GetAlipayAuthV2Params[] newArray(int size) {
            return new GetAlipayAuthV2Params[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeByte(this.isCache ? (byte) 1 : (byte) 0);
    }

    protected GetAlipayAuthV2Params(Parcel in) {
        this.result = in.readString();
        this.isCache = in.readByte() != 0;
    }

    public GetAlipayAuthV2Params() {
    }
}
