/*
 * Holds one entry of a guild's gold ledger and can be parceled, so that lists of entries travel in
 * a Bundle. Fields are public for JSON binding, and the parcel constructor reads them in the same
 * order writeToParcel writes them.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

/**
 *
 * 公会金币明细
 *
 */
@ModelRef
public class GuildCoinHistory implements Parcelable {
    /**
     * Values for type, which separates income entries from payments; bizType records the source of
     * the entry.
     */
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_PAY = 2;

    public static final int BIZ_TYPE_TASK = 1; // 公会任务
    public static final int BIZ_TYPE_MEMBER = 2; // 公会成员贡献

    public int type;
    public int bizType;
    public long amount;
    public String description;

    public String bizName;

    public long createTime;

    public long ucid;

    public GuildCoinHistory() {}

    /**
     * Read order must match writeToParcel field for field; a field added to one but not the other
     * shifts every later value.
     */
    protected GuildCoinHistory(Parcel in) {
        type = in.readInt();
        bizType = in.readInt();
        amount = in.readLong();
        description = in.readString();
        bizName = in.readString();
        createTime = in.readLong();
        ucid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(bizType);
        dest.writeLong(amount);
        dest.writeString(description);
        dest.writeString(bizName);
        dest.writeLong(createTime);
        dest.writeLong(ucid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that entries stored with putParcelableArrayList can be rebuilt
     * from a Bundle.
     */
    public static final Creator<GuildCoinHistory> CREATOR = new Creator<GuildCoinHistory>() {
        @Override
        public GuildCoinHistory createFromParcel(Parcel in) {
            return new GuildCoinHistory(in);
        }

        @Override
        public GuildCoinHistory[] newArray(int size) {
            return new GuildCoinHistory[size];
        }
    };
}
