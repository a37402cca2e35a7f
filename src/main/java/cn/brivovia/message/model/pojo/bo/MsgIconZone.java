/*
 * Holds an icon's url and an address string and parcels them in that order. Both are strings,
 * written and read back the same way.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgIconZone implements Parcelable {

    /**
     * Android rebuilds instances through this field; newArray only allocates an array of nulls.
     */
    public static final Creator<MsgIconZone> CREATOR = new Creator<MsgIconZone>() {
        @Override
        public MsgIconZone createFromParcel(Parcel in) {
            return new MsgIconZone(in);
        }

        @Override
        public MsgIconZone[] newArray(int size) {
            return new MsgIconZone[size];
        }
    };
    /**
     * Both fields may be null, because writeString and readString carry a null through.
     */
    private String url;
    private String address;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.address);
    }

    public MsgIconZone() {
    }

    /**
     * Reads url, then address; swapping them would exchange the two values, since both are
     * strings.
     */
    protected MsgIconZone(Parcel in) {
        this.url = in.readString();
        this.address = in.readString();
    }

    @Override
    public String toString() {
        return "MsgIconZone{" +
                "url='" + url + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

}
