/*
 * A Parcelable answer body that carries one address string under data.ip. The string is written
 * after the fields of RespBodyEx, and CREATOR reads them back in the same order.
 */
package cn.brivovia.library.network.net.statistics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.network.net.model.RespBodyEx;

/**
 * Answer of the public-address request: the address the server saw the device come from.
 */
@ModelRef
public class ExportIPPojoFull extends RespBodyEx {

    public Data data;

    public static class Data {
        public String ip;
    }

    public ExportIPPojoFull() {
    }

    protected ExportIPPojoFull(Parcel in) {
        super(in);
        // This read must follow super(in) because writeToParcel writes the superclass fields
        // first. A null string comes from a null data or a null ip, and in both cases data stays
        // null after reading.
        String ip = in.readString();
        if (ip != null) {
            data = new Data();
            data.ip = ip;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data == null ? null : data.ip);
    }

    public static final Parcelable.Creator<ExportIPPojoFull> CREATOR = new Parcelable.Creator<ExportIPPojoFull>() {
        @Override
        public ExportIPPojoFull createFromParcel(Parcel source) {
            return new ExportIPPojoFull(source);
        }

        @Override
        public ExportIPPojoFull[] newArray(int size) {
            return new ExportIPPojoFull[size];
        }
    };
}
