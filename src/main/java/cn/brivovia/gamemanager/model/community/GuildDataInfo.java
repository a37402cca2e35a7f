/*
 * Holds a guild's profile (id, name, member counts, texts, level and images, join status, group
 * and remaining-gift counts, honour) and sends it between components as a Parcel. guildId is a
 * nullable Long, so it goes first, behind a presence byte. The other fields follow in one fixed
 * order shared by the protected constructor and writeToParcel.
 */
package cn.brivovia.gamemanager.model.community;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公会数据实体
 */
public class GuildDataInfo implements Parcelable {

    public Long guildId;
    public String name;
    public int totalUsers;
    public int activatedUsers;
    public String summary;
    public String slogan;
    public int level;
    public String imageUrl;
    public String levelImageUrl;
    public int joinStatus;
    public int groupCount;
    public int remainGiftCount;
    public String honour;

    public GuildDataInfo() {
    }

    protected GuildDataInfo(Parcel in) {
        // A 0 byte means no id was written and guildId stays null. Any other byte is followed by
        // the long.
        guildId = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        totalUsers = in.readInt();
        activatedUsers = in.readInt();
        summary = in.readString();
        slogan = in.readString();
        level = in.readInt();
        imageUrl = in.readString();
        levelImageUrl = in.readString();
        groupCount = in.readInt();
        remainGiftCount = in.readInt();
        honour = in.readString();
        // joinStatus is declared before groupCount but is parceled last, and the write side
        // matches that order.
        joinStatus = in.readInt();
    }

    public static final Creator<GuildDataInfo> CREATOR = new Creator<GuildDataInfo>() {
        @Override
        public GuildDataInfo createFromParcel(Parcel in) {
            return new GuildDataInfo(in);
        }

        @Override
        public GuildDataInfo[] newArray(int size) {
            return new GuildDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null guildId writes only byte 0, while an id of 42 writes byte 1 and then
        // the long 42. The reader relies on this byte to know whether a long follows.
        if (guildId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(guildId);
        }
        dest.writeString(name);
        dest.writeInt(totalUsers);
        dest.writeInt(activatedUsers);
        dest.writeString(summary);
        dest.writeString(slogan);
        dest.writeInt(level);
        dest.writeString(imageUrl);
        dest.writeString(levelImageUrl);
        dest.writeInt(groupCount);
        dest.writeInt(remainGiftCount);
        dest.writeString(honour);
        dest.writeInt(joinStatus);
    }
}
