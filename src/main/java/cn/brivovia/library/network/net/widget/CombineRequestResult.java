/*
 * Pairs a string key with a RequestResult so a combined call can report each sub-result. Both
 * values cross a Parcel in a fixed order.
 */
package cn.brivovia.library.network.net.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求结果
 */
public class CombineRequestResult implements Parcelable {

    /**
     * Starts as an empty string, not null, so an instance built with the default constructor
     * always has a value here.
     */
    public String combineEnumOrdinal = "";

    /**
     * Created up front so a default instance already holds a result with code -1.
     */
    public RequestResult requestResult = new RequestResult();

    public CombineRequestResult() {
    }


    private CombineRequestResult(Parcel in) {
        this.combineEnumOrdinal = in.readString();
        // RequestResult's class loader is used to locate its CREATOR. The read order matches
        // writeToParcel.
        this.requestResult = in.readParcelable(RequestResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.combineEnumOrdinal);
        dest.writeParcelable(this.requestResult, 0);
    }


    public static final Creator<CombineRequestResult> CREATOR = new Creator<CombineRequestResult>() {
        public CombineRequestResult createFromParcel(Parcel source) {
            return new CombineRequestResult(source);
        }

        public CombineRequestResult[] newArray(int size) {
            return new CombineRequestResult[size];
        }
    };
}
