/*
 * Carries a member's game zone and in-game nickname for one group, parsed from a roleInfo JSON
 * object and passed between components through a Parcel. parseJson fills only the zone name, the
 * nickname and the display flag; the caller fills the ids, and modifyTime arrives only through the
 * Parcel.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GroupMemberZoneInfo implements Parcelable {
    public long ucid;
    public long groupId;
    public String zoneName;
    public String gameNickName;
    public boolean isDisplayed;
    /**
     * Not read from JSON and ignored by equals; only the Parcel carries it.
     */
    public long modifyTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupMemberZoneInfo that = (GroupMemberZoneInfo) o;

        if (ucid != that.ucid) return false;
        if (groupId != that.groupId) return false;
        if (zoneName != null ? !zoneName.equals(that.zoneName) : that.zoneName != null) return false;
        if (gameNickName != null ? !gameNickName.equals(that.gameNickName) : that.gameNickName != null) return false;
        return isDisplayed == that.isDisplayed;

    }

    public static GroupMemberZoneInfo parseJson(JSONObject roleInfoObj) {
        // A null input gives null rather than an empty object, so callers must check the result.
        if (roleInfoObj == null) {
            return null;
        }
        GroupMemberZoneInfo zoneInfo = new GroupMemberZoneInfo();
        // Missing keys give an empty string or false, and ucid, groupId and modifyTime stay 0
        // here.
        zoneInfo.zoneName = roleInfoObj.optString("zoneName");
        zoneInfo.gameNickName = roleInfoObj.optString("gameNickName");
        zoneInfo.isDisplayed = roleInfoObj.optBoolean("isDisplayed");
        return zoneInfo;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly.
        dest.writeLong(this.ucid);
        dest.writeLong(this.groupId);
        dest.writeString(this.zoneName);
        dest.writeString(this.gameNickName);
        dest.writeByte(this.isDisplayed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.modifyTime);
    }

    public GroupMemberZoneInfo() {
    }

    protected GroupMemberZoneInfo(Parcel in) {
        this.ucid = in.readLong();
        this.groupId = in.readLong();
        this.zoneName = in.readString();
        this.gameNickName = in.readString();
        // Any nonzero byte reads back as displayed.
        this.isDisplayed = in.readByte() != 0;
        this.modifyTime = in.readLong();
    }

    public static final Parcelable.Creator<GroupMemberZoneInfo> CREATOR = new Parcelable.Creator<GroupMemberZoneInfo>() {
        @Override
        public GroupMemberZoneInfo createFromParcel(Parcel source) {
            return new GroupMemberZoneInfo(source);
        }

        @Override
        public GroupMemberZoneInfo[] newArray(int size) {
            return new GroupMemberZoneInfo[size];
        }
    };
}
