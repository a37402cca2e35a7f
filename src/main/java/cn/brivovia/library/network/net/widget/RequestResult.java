/*
 * Holds a response code and message that can cross a Parcel. It decides success from a fixed set
 * of codes.
 */
package cn.brivovia.library.network.net.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求的结果
 */
public class RequestResult implements Parcelable {

    /**
     * A code of -1 counts as not successful, so a result that was never filled in reports failure.
     */
    public int code = -1;
    public String msg = "";

    public RequestResult() {
    }

    public RequestResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Only 200 and 2000000 pass. Code 2000001 fails here, although TaskUtils.checkResult accepts
     * it.
     */
    public boolean isSuccess() {
        return code == 200 || code == 2000000;
    }

    /**
     * The int is read before the string, matching writeToParcel.
     */
    private RequestResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
    }

    public static final Creator<RequestResult> CREATOR = new Creator<RequestResult>() {
        public RequestResult createFromParcel(Parcel source) {
            return new RequestResult(source);
        }

        public RequestResult[] newArray(int size) {
            return new RequestResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
    }
}
