/*
 * A Parcelable holder for one switch entry: its type, an on/off flag and four strings. It has no
 * parse method, so callers fill the public fields.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的空间开关配置项：类型、是否开启、名称、说明、图标与跳转地址
 */
public class UserCoinCWInfo implements Parcelable {
    public int type;
    public boolean enabled;
    public String name;
    public String summary;
    public String icon;
    public String gotoUrl;

    public UserCoinCWInfo() {
    }

    UserCoinCWInfo(Parcel in) {
        type = in.readInt();
        // enabled travels as a byte, and any non-zero value reads back as true.
        enabled = in.readByte() != 0;
        // The four strings follow in a fixed order: name, summary, icon, gotoUrl. A null string
        // survives the round trip as null.
        name = in.readString();
        summary = in.readString();
        icon = in.readString();
        gotoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This must mirror the parcel constructor field for field, since nothing in the stream
        // marks which value is which.
        out.writeInt(type);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeString(name);
        out.writeString(summary);
        out.writeString(icon);
        out.writeString(gotoUrl);
    }

    public static final Parcelable.Creator<UserCoinCWInfo> CREATOR = new Parcelable.Creator<UserCoinCWInfo>() {
        @Override
        public UserCoinCWInfo createFromParcel(Parcel in) {
            return new UserCoinCWInfo(in);
        }

        @Override
        public UserCoinCWInfo[] newArray(int size) {
            return new UserCoinCWInfo[size];
        }
    };
}
