/*
 * Guild member record that can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Any field that is added, removed or reordered must change in both
 * places identically, or every later field will be read from the wrong bytes.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class GuildMemberInfo implements Parcelable {
    /*
     * 账号id
     */
    public int ucid;
    /*
     * 会员名称
     */
    public String userName;
    /*
     * 头像
     */
    public String logoUrl;
    /*
     * 家族角色id
     */
    public int[] roleTypes;
    /*
     * 成员头衔
     */
    public String[] titles;
    /*
     * 个人贡献值
     */
    public int contribution;
    /*
     * 会员级别
     */
    public int level;
    /*
     * 非0表示已激活
     */
    public int isActivated;
    /*
     * 头衔
     */
    public String designation;
    /*
     * 加入时间
     */
    public long joinTime;
    /*
     * 已签到天数
     */
    public int signDays;
    /**
     * 上次签到的时间
     */
    public long lastSignTime;
    /**
     * 累计签到天数
     */
    public int totalSignDays;
    /*
     * 直播地址
     */
    public String liveUrl;

    /**
     * Returns 0 because the class holds no file descriptors, so no special parcel flags are
     * needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: int, string, string, int[], string[], then the scalar and
     * string fields. The Parcel constructor must mirror it. writeIntArray and writeStringArray
     * record null arrays so they read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ucid);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeIntArray(this.roleTypes);
        dest.writeStringArray(this.titles);
        dest.writeInt(this.contribution);
        dest.writeInt(this.level);
        dest.writeInt(this.isActivated);
        dest.writeString(this.designation);
        dest.writeLong(this.joinTime);
        dest.writeInt(this.signDays);
        dest.writeLong(this.lastSignTime);
        dest.writeInt(this.totalSignDays);
        dest.writeString(this.liveUrl);
    }

    /**
     * Public no-arg constructor for code that builds the object field by field rather than from a
     * Parcel.
     */
    public GuildMemberInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. createIntArray and
     * createStringArray allocate new arrays sized from the stored length, or return null when null
     * was written.
     */
    protected GuildMemberInfo(Parcel in) {
        this.ucid = in.readInt();
        this.userName = in.readString();
        this.logoUrl = in.readString();
        this.roleTypes = in.createIntArray();
        this.titles = in.createStringArray();
        this.contribution = in.readInt();
        this.level = in.readInt();
        this.isActivated = in.readInt();
        this.designation = in.readString();
        this.joinTime = in.readLong();
        this.signDays = in.readInt();
        this.lastSignTime = in.readLong();
        this.totalSignDays = in.readInt();
        this.liveUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, when
     * unparcelling.
     */
    public static final Parcelable.Creator<GuildMemberInfo> CREATOR = new Parcelable.Creator<GuildMemberInfo>() {
        public GuildMemberInfo createFromParcel(Parcel source) {
            return new GuildMemberInfo(source);
        }

        public GuildMemberInfo[] newArray(int size) {
            return new GuildMemberInfo[size];
        }
    };
}
