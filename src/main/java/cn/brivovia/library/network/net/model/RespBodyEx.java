/*
 * Response header model with an id and a RespStateEx state, made Parcelable so it can travel
 * inside a Bundle or Intent. The Parcel constructor reads fields back in the exact order
 * writeToParcel writes them, so any field added to one must be added to the other at the same
 * position. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package cn.brivovia.library.network.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class RespBodyEx implements Parcelable {

    public String id;

    public RespStateEx state;

    public RespBodyEx() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RespStateEx getState() {
        return state;
    }

    public void setState(RespStateEx state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    protected RespBodyEx(Parcel in) {
        this.id = in.readString();
    }

    public static final Parcelable.Creator<RespBodyEx> CREATOR = new Parcelable.Creator<RespBodyEx>() {
        @Override
        public RespBodyEx createFromParcel(Parcel source) {
            return new RespBodyEx(source);
        }

        @Override
        public RespBodyEx[] newArray(int size) {
            return new RespBodyEx[size];
        }
    };
}
