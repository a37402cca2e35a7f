/*
 * Bundles one guild member's details with the list of groups that member has joined, and carries
 * both across Android Parcel boundaries; writeToParcel and the private Parcel constructor must
 * write and read the two fields in the same order.
 */
package cn.brivovia.modules.guild.model.management.member.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会成员名片信息
 * 
 */
public class BusinessCardInfo implements Parcelable {
    public GuildMemberInfo guildMemberInfo;
    public List<GuildGroupInfo> joinedList;

    public BusinessCardInfo() {
    }
    
    /**
     * Rebuilds the object in write order: member info first, then the typed list. joinedList is
     * assigned a fresh list before it is filled, so it is never null after unparcelling.
     */
    private BusinessCardInfo(Parcel source) {
        this.guildMemberInfo = source.readParcelable(GuildMemberInfo.class.getClassLoader());
        this.joinedList = new ArrayList<GuildGroupInfo>();
        source.readTypedList(this.joinedList, GuildGroupInfo.CREATOR);
    }

    public static final Parcelable.Creator<BusinessCardInfo> CREATOR = new Parcelable.Creator<BusinessCardInfo>() {
        public BusinessCardInfo createFromParcel(Parcel source) {
            return new BusinessCardInfo(source);
        }

        public BusinessCardInfo[] newArray(int size) {
            return new BusinessCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.guildMemberInfo, 0);
        dest.writeTypedList(this.joinedList);
    }
}
