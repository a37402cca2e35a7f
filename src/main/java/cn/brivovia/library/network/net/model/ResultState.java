/*
 * Parcelable state holding a numeric code and a message. isSuccess accepts the same three codes,
 * 200, 2000000 and 2000001, that Result treats as success, and the two lists are kept separately.
 * The Parcel constructor reads code then msg, matching the order in writeToParcel.
 */
package cn.brivovia.library.network.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class ResultState implements Parcelable{
	public int code;
	public String msg;

	public ResultState() {
		super();
	}
	
	public boolean isSuccess() {
        boolean isSuccess;
        switch (code) {
            case 200:
            case 2000000:
            case 2000001:
                isSuccess = true;
                break;

            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.msg);
	}
	private ResultState(Parcel in) {
		this.code = in.readInt();
		this.msg = in.readString();
	}
	public static final Parcelable.Creator<ResultState> CREATOR = new Parcelable.Creator<ResultState>() {
		@Override
		public ResultState createFromParcel(Parcel source) {
			return new ResultState(source);
		}

		@Override
		public ResultState[] newArray(int size) {
			return new ResultState[size];
		}
	};
}
