/*
 * Represents one guild member, built from JSON: identity, contribution and level, role and title
 * arrays, activity text, sign-in and donation counters, and the last opened game. parse maps each
 * element of a JSON array through toGuildMember, which callers can also use on a single object.
 * Members are parcelled for passing between Android components.
 */
package cn.brivovia.modules.guild.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildMemberInfo implements Parcelable {

    /**
     * Integer role codes. roleTypes holds whatever integers the JSON supplies, so these values are
     * not enforced during parsing.
     */
    public final static int ROLE_TYPE_MEMBER = 1;
    public final static int ROLE_TYPE_PRESIDENT = 8;
    public final static int ROLE_TYPE_VICE_PRESIDENT = 9;
    public final static int ROLE_TYPE_ARMY_ADMIN = 19;

    public long ucId;
    public String userName;
    public boolean isActivated;
    public boolean isSpokesman;
    public int contribution;
    public int remainContribution;
    public int level;
    public int[] roleTypes;
    public String[] titles;
    public String levelTitle;
    public String designation;
    public String logoUrl;
    public long joinTime;

    // 是否已设置签到
    public boolean isChecked;
    public String activityDesc;

    public long lastSignTime;
    public long lastDonateTime;


    public int donateDays;
    public long donateCoins;
    public int signDays;

    public long lastOpenGameTime;
    public long lastOpenGameId;
    public String lastOpenGameName;

    public int totalSignDays;

    /**
     * Returns null for a null or empty array, and skips elements that are not JSON objects.
     */
    public static ArrayList<GuildMemberInfo> parse(JSONArray jsonArray) {
        int length = jsonArray != null ? jsonArray.length() : 0;
        if (length == 0) {
            return null;
        }

        ArrayList<GuildMemberInfo> list = new ArrayList<GuildMemberInfo>();

        for (int i = 0; i < length; i++) {
            GuildMemberInfo member = toGuildMember(jsonArray.optJSONObject(i));
            if (member != null) {
                list.add(member);
            }
        }

        return list;
    }

    /**
     * Returns null for a null object. Missing numeric keys give 0 and missing text keys give empty
     * strings.
     */
    public static GuildMemberInfo toGuildMember(JSONObject object) {
        if (object == null) {
            return null;
        }

        GuildMemberInfo info = new GuildMemberInfo();
        info.ucId = object.optLong("ucid");
        info.userName = object.optString("userName");
        info.logoUrl = object.optString("logoUrl");
        info.contribution = object.optInt("contribution");
        info.remainContribution = object.optInt("remainContribution");
        info.level = object.optInt("level");
        // The JSON key is "activeDesc", which differs from the field name.
        info.activityDesc = object.optString("activeDesc");

        info.lastSignTime = object.optLong("lastSignTime");
        info.lastDonateTime = object.optLong("lastDonateTime");

        info.lastOpenGameTime = object.optLong("lastOpenGameTime");
        info.lastOpenGameId = object.optLong("lastOpenGameId");
        info.lastOpenGameName = object.optString("lastOpenGameName");

        info.donateCoins = object.optLong("donateCoins");
        info.donateDays = object.optInt("donateDays");
        info.signDays = object.optInt("signDays");
        info.totalSignDays = object.optInt("totalSignDays");

        // roleTypes and titles are never left null here: a missing or non-array key gives a
        // zero-length array. Each entry is read with optInt or optString, so a role entry that
        // cannot be read as a number becomes 0.
        JSONArray array = object.optJSONArray("roleTypes");
        int arrayLength = array != null ? array.length() : 0;

        info.roleTypes = new int[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            info.roleTypes[i] = array.optInt(i);
        }

        array = object.optJSONArray("titles");
        arrayLength = array != null ? array.length() : 0;

        info.titles = new String[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            info.titles[i] = array.optString(i);
        }

        info.levelTitle = object.optString("levelTitle");
        info.designation = object.optString("designation");
        // Only the exact value 1 counts as true; 0, 2 or a missing key all give false.
        info.isSpokesman = object.optInt("isSpokesman") == 1;
        info.isActivated = object.optInt("isActivated") == 1;
        info.joinTime = object.optLong("joinTime");

        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields in exactly this order and with the same types.
        // Each boolean is sent as one byte, 1 or 0.
        dest.writeLong(this.ucId);
        dest.writeString(this.userName);
        dest.writeByte(this.isActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSpokesman ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contribution);
        dest.writeInt(this.remainContribution);
        dest.writeInt(this.level);
        dest.writeIntArray(this.roleTypes);
        dest.writeStringArray(this.titles);
        dest.writeString(this.levelTitle);
        dest.writeString(this.designation);
        dest.writeString(this.logoUrl);
        dest.writeLong(this.joinTime);
        dest.writeString(this.activityDesc);
        // toGuildMember never sets isChecked, so it carries only what other code assigned, and
        // false by default.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.donateDays);
        dest.writeLong(this.donateCoins);
        dest.writeInt(this.signDays);
        dest.writeInt(this.totalSignDays);
    }

    public GuildMemberInfo() {
    }

    /**
     * Each read must match the position and type of the corresponding write in writeToParcel,
     * because Parcel data has no field names.
     */
    private GuildMemberInfo(Parcel in) {
        this.ucId = in.readLong();
        this.userName = in.readString();
        this.isActivated = in.readByte() != 0;
        this.isSpokesman = in.readByte() != 0;
        this.contribution = in.readInt();
        this.remainContribution = in.readInt();
        this.level = in.readInt();
        this.roleTypes = in.createIntArray();
        this.titles = in.createStringArray();
        this.levelTitle = in.readString();
        this.designation = in.readString();
        this.logoUrl = in.readString();
        this.joinTime = in.readLong();
        this.activityDesc = in.readString();
        this.isChecked = in.readByte() != 0;
        this.donateDays = in.readInt();
        this.donateCoins = in.readLong();
        this.signDays = in.readInt();
        this.totalSignDays = in.readInt();
    }

    public static final Parcelable.Creator<GuildMemberInfo> CREATOR = new Parcelable.Creator<GuildMemberInfo>() {
        @Override
        public GuildMemberInfo createFromParcel(Parcel source) {
            return new GuildMemberInfo(source);
        }

        @Override
        public GuildMemberInfo[] newArray(int size) {
            return new GuildMemberInfo[size];
        }
    };
}
