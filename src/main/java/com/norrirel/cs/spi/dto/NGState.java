/*
 * Holds an int code and a string msg, written to a Parcel in that order and read back in that
 * order by the package-private constructor. A null msg goes through writeString and readString and
 * comes back as null.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status inside a result, separate from the response envelope code.
 */
public class NGState implements Parcelable {

    public int code;
    public String msg;

    public NGState() {
    }

    NGState(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    public static final Creator<NGState> CREATOR = new Creator<NGState>() {
        @Override
        public NGState createFromParcel(Parcel source) {
            return new NGState(source);
        }

        @Override
        public NGState[] newArray(int size) {
            return new NGState[size];
        }
    };
}
