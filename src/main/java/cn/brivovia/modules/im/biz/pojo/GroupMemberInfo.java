/*
 * Holds one member of one group, built from server JSON, kept in a global cache and passed between
 * components as a Parcelable. parseGroupMemberInfoList walks the list array and hands each object
 * to parseGroupMemberInfo. That method also builds the nested zone info and copies the member's
 * ids into it. The cache identifies an entry by generalCacheKey and detects changes through
 * compareWithCache, which rests on equals, so the fields equals covers decide whether a cached
 * copy counts as different. merge updates an instance in place from another one, while clone
 * produces a separate copy.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.cache.GlobalCacheController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the cache contract: generalCacheKey names the entry and compareWithCache decides
 * whether a fresh value matches the stored one.
 */
public class GroupMemberInfo implements Parcelable, GlobalCacheController.CacheObservable {
    /**
     * Together with groupId it forms the cache key, and parsing copies both into zoneInfo.
     */
    public long ucid;
    public String userName;
    public long groupId;
    public String groupNickname;
    public int memberLevel;
    public String levelName;
    public String logoUrl;
    public String joinTime;
    public String gagedExpiryTime;
    public int gagedState;
    public int roleType;
    public String modifyTime;
    /**
     * Starts at 2 for instances made with the no-arg or the long constructor. parseGroupMemberInfo
     * always overwrites it, with 0 when the gender key is absent.
     */
    public int gender = 2;
    public int age;
    public String province;
    public String city;
    public int guildMemberLevel;
    public String guildLevelName;
    public String guildMemberLevelOriginName;
    public String remark;
    public int gmRole;
    /**
     * Stays null unless the JSON carries a roleInfo object. clone and merge share it by reference
     * instead of copying it.
     */
    public GroupMemberZoneInfo zoneInfo;
    /**
     * mbStatus and mbGrade stay 0 unless the JSON contains an mbInfo object.
     */
    public int mbStatus = 0;
    public int mbGrade;

    /**
     * Not read from JSON here and not part of equals or hashCode, so it never affects the cache
     * comparison; only the Parcel carries it.
     */
    public boolean isRelated;

    public static final int ROLE_TYPE_OWNER = 1;
    public static final int ROLE_TYPE_MEMBER = 3;
    public static final int ROLE_TYPE_ADMIN = 2;
    public static final int ROLE_TYPE_TEMPORARY_ADMIN = 4;
    public static final int ROLE_NOT_JOINED = -1;
    public static final int GM_TYPE = 1;


    public GroupMemberInfo() {

    }

    /**
     * Leaves userName, logoUrl, gagedExpiryTime, gagedState, age and zoneInfo at their defaults,
     * and gender at 2. Callers that need those must set them afterwards.
     */
    public GroupMemberInfo(long ucid, long groupId, String groupNickname, int memberLevel, String levelName,
                           int roleType, String joinTime, String province, String city, int guildMemberLevel,
                           String guildLevelName,
                           String guildMemberLevelOriginName,
                           String modifyTime,
                           String remark,
                           int mbStatus, int mbGrade, int gmRole) {
        this.ucid = ucid;
        this.groupId = groupId;
        this.groupNickname = groupNickname;
        this.memberLevel = memberLevel;
        this.levelName = levelName;
        this.joinTime = joinTime;
        this.roleType = roleType;
        this.province = province;
        this.city = city;
        this.guildMemberLevel = guildMemberLevel;
        this.guildLevelName = guildLevelName;
        this.guildMemberLevelOriginName = guildMemberLevelOriginName;
        this.modifyTime = modifyTime;
        this.remark = remark;
        this.mbStatus = mbStatus;
        this.mbGrade = mbGrade;
        this.gmRole = gmRole;
    }

    @Override
    public boolean compareWithCache(GlobalCacheController.CacheObservable oldObj) {
        // Returns true only when oldObj is a GroupMemberInfo equal under equals. An object of any
        // other class, or a member that differs in any compared field, gives false.
        return equals(oldObj);
    }

    @Override
    public String generalCacheKey() {
        // Joins the two ids as decimal text with no separator, so ucid 12 and groupId 345 give
        // "12345".
        return String.valueOf(ucid) + String.valueOf(groupId);
    }

    @Override
    public GroupMemberInfo clone() {
        // Copies field by field into a new instance. Strings are immutable, so sharing them has no
        // effect, but zoneInfo is the same object in both, so a change made through the copy's
        // zoneInfo also shows in the original.
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.ucid = this.ucid;
        groupMemberInfo.groupId = this.groupId;
        groupMemberInfo.userName = this.userName;
        groupMemberInfo.groupNickname = this.groupNickname;
        groupMemberInfo.memberLevel = this.memberLevel;
        groupMemberInfo.levelName = this.levelName;
        groupMemberInfo.logoUrl = this.logoUrl;
        groupMemberInfo.joinTime = this.joinTime;
        groupMemberInfo.gagedExpiryTime = this.gagedExpiryTime;
        groupMemberInfo.gagedState = this.gagedState;
        groupMemberInfo.roleType = this.roleType;
        groupMemberInfo.modifyTime = this.modifyTime;
        groupMemberInfo.gender = this.gender;
        groupMemberInfo.age = this.age;
        groupMemberInfo.province = this.province;
        groupMemberInfo.city = this.city;
        groupMemberInfo.guildMemberLevel = this.guildMemberLevel;
        groupMemberInfo.guildLevelName = this.guildLevelName;
        groupMemberInfo.guildMemberLevelOriginName = this.guildMemberLevelOriginName;
        groupMemberInfo.remark = this.remark;
        groupMemberInfo.gmRole = this.gmRole;
        groupMemberInfo.mbStatus = this.mbStatus;
        groupMemberInfo.mbGrade = this.mbGrade;
        groupMemberInfo.zoneInfo = this.zoneInfo;
        return groupMemberInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Compares numbers first and then strings with null-aware checks, where two nulls match.
        // guildMemberLevel, guildLevelName, guildMemberLevelOriginName and isRelated are not
        // compared, so a change limited to them leaves the two members equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupMemberInfo that = (GroupMemberInfo) o;

        if (ucid != that.ucid) return false;
        if (age != that.age) return false;
        if (gagedState != that.gagedState) return false;
        if (gender != that.gender) return false;
        if (memberLevel != that.memberLevel) return false;
        if (roleType != that.roleType) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (gagedExpiryTime != null ? !gagedExpiryTime.equals(that.gagedExpiryTime) : that.gagedExpiryTime != null)
            return false;
        if (groupId != that.groupId) return false;
        if (groupNickname != null ? !groupNickname.equals(that.groupNickname) : that.groupNickname != null)
            return false;
        if (joinTime != null ? !joinTime.equals(that.joinTime) : that.joinTime != null) return false;
        if (levelName != null ? !levelName.equals(that.levelName) : that.levelName != null) return false;
        if (modifyTime != null ? !modifyTime.equals(that.modifyTime) : that.modifyTime != null) return false;
        if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null) return false;
        if (province != null ? !province.equals(that.province) : that.province != null) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        if (gmRole != that.gmRole) return false;
        if (mbStatus != that.mbStatus) return false;
        if (mbGrade != that.mbGrade) return false;
        // zoneInfo is compared by value, matching hashCode's use of zoneInfo.hashCode().
        return zoneInfo != null ? zoneInfo.equals(that.zoneInfo) : that.zoneInfo == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does. For ucid 0x100000005, the high
        // word 1 XORed with the low word 5 gives 4.
        int result = (int) (ucid ^ (ucid >>> 32));
        // Each step multiplies the running value by 31 and adds the next field's hash, using 0 for
        // a null string; int overflow simply wraps around.
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (groupNickname != null ? groupNickname.hashCode() : 0);
        result = 31 * result + (int) memberLevel;
        result = 31 * result + (levelName != null ? levelName.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (joinTime != null ? joinTime.hashCode() : 0);
        result = 31 * result + (gagedExpiryTime != null ? gagedExpiryTime.hashCode() : 0);
        result = 31 * result + (int) gagedState;
        result = 31 * result + (int) roleType;
        result = 31 * result + (modifyTime != null ? modifyTime.hashCode() : 0);
        result = 31 * result + (int) gender;
        result = 31 * result + (int) age;
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + gmRole;
        result = 31 * result + mbStatus;
        result = 31 * result + mbGrade;
        result = 31 * result + (zoneInfo != null ? zoneInfo.hashCode() : 0);
        return result;
    }

    /**
     * Overwrites this instance from the argument and returns this, so calls can be chained. A null
     * argument leaves every field unchanged, and zoneInfo is taken by reference.
     */
    public GroupMemberInfo merge(GroupMemberInfo groupMemberInfo) {
        if (groupMemberInfo != null) {
            this.ucid = groupMemberInfo.ucid;
            this.userName = groupMemberInfo.userName;
            this.groupId = groupMemberInfo.groupId;
            this.groupNickname = groupMemberInfo.groupNickname;
            this.memberLevel = groupMemberInfo.memberLevel;
            this.levelName = groupMemberInfo.levelName;
            this.logoUrl = groupMemberInfo.logoUrl;
            this.joinTime = groupMemberInfo.joinTime;
            this.gagedExpiryTime = groupMemberInfo.gagedExpiryTime;
            this.gagedState = groupMemberInfo.gagedState;
            this.roleType = groupMemberInfo.roleType;
            this.modifyTime = groupMemberInfo.modifyTime;
            this.gender = groupMemberInfo.gender;
            this.age = groupMemberInfo.age;
            this.province = groupMemberInfo.province;
            this.city = groupMemberInfo.city;
            this.guildMemberLevel = groupMemberInfo.guildMemberLevel;
            this.guildLevelName = groupMemberInfo.guildLevelName;
            this.remark = groupMemberInfo.remark;
            this.gmRole = groupMemberInfo.gmRole;
            this.mbStatus = groupMemberInfo.mbStatus;
            this.mbGrade = groupMemberInfo.mbGrade;
            this.zoneInfo = groupMemberInfo.zoneInfo;
        }
        return this;
    }

    /**
     * objMember must not be null, because it is dereferenced at once. Missing keys fall back to 0
     * or an empty string. Several JSON names differ from the field names: liveProvince feeds
     * province, liveCity feeds city, name feeds userName and remarkName feeds remark.
     */
    public static GroupMemberInfo parseGroupMemberInfo(JSONObject objMember) {
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.ucid = objMember.optLong("ucid");
        memberInfo.groupId = objMember.optLong("groupId");
        memberInfo.userName = objMember.optString("name");
        memberInfo.groupNickname = objMember.optString("groupNickName");
        memberInfo.memberLevel = objMember.optInt("memberLevel");
        memberInfo.levelName = objMember.optString("levelName");
        memberInfo.logoUrl = objMember.optString("logoUrl");
        memberInfo.joinTime = objMember.optString("joinTime");
        memberInfo.gagedExpiryTime = objMember.optString("gagedExpiryTime");
        memberInfo.gagedState = objMember.optInt("gagedState");
        memberInfo.roleType = objMember.optInt("roleType");
        memberInfo.modifyTime = objMember.optString("modifyTime");
        memberInfo.gender = objMember.optInt("gender");
        memberInfo.age = objMember.optInt("age");
        memberInfo.province = objMember.optString("liveProvince");
        memberInfo.city = objMember.optString("liveCity");
        memberInfo.guildMemberLevel = objMember.optInt("guildMemberLevel");
        memberInfo.guildLevelName = objMember.optString("guildLevelName");
        memberInfo.guildMemberLevelOriginName = objMember.optString("guildMemberLevelOriginName");
        memberInfo.remark = objMember.optString("remarkName");
        memberInfo.gmRole = objMember.optInt("gmRole");
        if (objMember.has("roleInfo")) {
            // If roleInfo is present but is not an object, optJSONObject returns null and zoneInfo
            // stays null.
            JSONObject roleInfoObj = objMember.optJSONObject("roleInfo");
            if (roleInfoObj != null) {
                memberInfo.zoneInfo = GroupMemberZoneInfo.parseJson(roleInfoObj);
                if (memberInfo.zoneInfo != null) {
                    // The roleInfo payload carries no ids, so the member's ucid and groupId are
                    // copied in. The zone info's equals compares them.
                    memberInfo.zoneInfo.ucid = memberInfo.ucid;
                    memberInfo.zoneInfo.groupId = memberInfo.groupId;
                }
            }
        }
        JSONObject mbJsonObject = objMember.optJSONObject("mbInfo");
        if (mbJsonObject != null) {
            // The explicit 0 fallbacks keep the field defaults when a key inside mbInfo is
            // missing.
            memberInfo.mbStatus = mbJsonObject.optInt("mbStatus", 0);
            memberInfo.mbGrade = mbJsonObject.optInt("mbGrade", 0);
        }

        return memberInfo;
    }

    public static ArrayList<GroupMemberInfo> parseGroupMemberInfoList(JSONObject jsonObject) {
        ArrayList<GroupMemberInfo> groupMemberList = new ArrayList<GroupMemberInfo>();
        // A missing or empty list gives an empty list. Each element must be a JSON object, because
        // any other element reaches parseGroupMemberInfo as null.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objMember = jsonArray.optJSONObject(i);
                GroupMemberInfo memberInfo = parseGroupMemberInfo(objMember);
                groupMemberList.add(memberInfo);
            }
        }
        return groupMemberList;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: each value is read back at
        // the same position and with the same type. Inserting or reordering a field here needs the
        // identical change there, or every later value lands on the wrong field.
        dest.writeLong(this.ucid);
        dest.writeString(this.userName);
        dest.writeLong(this.groupId);
        dest.writeString(this.groupNickname);
        dest.writeInt(this.memberLevel);
        dest.writeString(this.levelName);
        dest.writeString(this.logoUrl);
        dest.writeString(this.joinTime);
        dest.writeString(this.gagedExpiryTime);
        dest.writeInt(this.gagedState);
        dest.writeInt(this.roleType);
        dest.writeString(this.modifyTime);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.remark);
        dest.writeByte(this.isRelated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gmRole);
        dest.writeInt(this.guildMemberLevel);
        dest.writeString(this.guildLevelName);
        dest.writeString(this.guildMemberLevelOriginName);
        // writeParcelable records the class name before the data and accepts null, so a missing
        // zoneInfo comes back as null.
        dest.writeParcelable(this.zoneInfo, flags);
        dest.writeString(this.remark);
        dest.writeInt(this.mbStatus);
        dest.writeInt(this.mbGrade);
    }

    /***
     * 从一个Parcel中创建一个对象
     * @param in
     */
    protected GroupMemberInfo(Parcel in) {
        this.ucid = in.readLong();
        this.userName = in.readString();
        this.groupId = in.readLong();
        this.groupNickname = in.readString();
        this.memberLevel = in.readInt();
        this.levelName = in.readString();
        this.logoUrl = in.readString();
        this.joinTime = in.readString();
        this.gagedExpiryTime = in.readString();
        this.gagedState = in.readInt();
        this.roleType = in.readInt();
        this.modifyTime = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.remark = in.readString();
        // Any nonzero byte restores true.
        this.isRelated = in.readByte() != 0;
        this.gmRole = in.readInt();
        this.guildMemberLevel = in.readInt();
        this.guildLevelName = in.readString();
        this.guildMemberLevelOriginName = in.readString();
        // Reads with the zone info's own class loader, so the nested object can be rebuilt from
        // the recorded class name.
        this.zoneInfo = in.readParcelable(GroupMemberZoneInfo.class.getClassLoader());
        this.remark = in.readString();
        this.mbStatus = in.readInt();
        this.mbGrade = in.readInt();
    }

    /**
     * 序列化对象,以后可以跨组件读取对象封装的信息
     */
    public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {

        /**
         * 从序列化的对象中创建原始对象

         * @param in 序列化的对象
         * @return 原始对象
         */
        @Override
        public GroupMemberInfo createFromParcel(Parcel in) {
            return new GroupMemberInfo(in);
        }

        /**
         * 创建指定长度的原始对象数组
         * @param size 数组大小
         * @return 原始对象数组
         */
        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };
}
