/*
 * Holds a user's privilege state: whether unclaimed privileges exist, the user level, and a
 * claimed privilege's id and name. It parcels these four fields in a fixed order. parsePrivileges
 * turns a JSON object's privilege array into an array of instances.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户特权信息
 */
public class UserPrivilegeInfo implements Parcelable {

    /**
     * 用户未领取的特权数量
     */
    public static final String KEY_PROPERTY_COUNT_UNGOT = "count";

    /**
     * JSON keys read by parsePrivileges: the array sits under privileges, and each element carries
     * an id and a name.
     */
    public static final String KEY_PRIVILEGES = "privileges";
    public static final String KEY_PRIVILEGE_ID = "privilegeId";
    public static final String KEY_PRIVILEGE_NAME = "privilegeName";
    /**
     * 是否有未领取特权,1表示有，0表无
     */
    public int unGetPrivilege = 0;

    /**
     * 用户等级
     */
    public int level = 0;
    /**
     * 已领取的特权Id
     */
    public int privilegeId;
    /**
     * 已领取的特权名称
     */
    public String privilegeName;

    public UserPrivilegeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unGetPrivilege);
        dest.writeInt(this.level);
        dest.writeInt(this.privilegeId);
        dest.writeString(this.privilegeName);
    }

    private UserPrivilegeInfo(Parcel in) {
        this.unGetPrivilege = in.readInt();
        this.level = in.readInt();
        this.privilegeId = in.readInt();
        this.privilegeName = in.readString();
    }

    /**
     * Returns null, not an empty array, when jsonData is null, has no privileges array, or the
     * array is empty. Only privilegeId and privilegeName are filled; unGetPrivilege and level stay
     * 0.
     */
    public static UserPrivilegeInfo[] parsePrivileges(JSONObject jsonData) {
        JSONArray jsonArray = jsonData != null ? jsonData.optJSONArray(KEY_PRIVILEGES) : null;
        int length = jsonArray == null ? 0 : jsonArray.length();
        if (length <= 0) {
            return null;
        }
        UserPrivilegeInfo[] result = new UserPrivilegeInfo[length];
        for (int i = 0; i < length; i++) {
            // A slot stays null when JsonUtils.getJsonObject yields no object at that index, so
            // the result keeps the array's length and positions. For example, three elements with
            // an unusable middle one give [info, null, info].
            JSONObject item = JsonUtils.getJsonObject(jsonArray, i);
            if (item != null) {
                UserPrivilegeInfo info = new UserPrivilegeInfo();
                // optInt gives 0 for a missing or non-numeric id, and optString gives an empty
                // string for a missing name.
                info.privilegeId = item.optInt(KEY_PRIVILEGE_ID);
                info.privilegeName = item.optString(KEY_PRIVILEGE_NAME);
                result[i] = info;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserPrivilegeInfo that = (UserPrivilegeInfo) o;

        if (level != that.level) return false;
        if (privilegeId != that.privilegeId) return false;
        if (unGetPrivilege != that.unGetPrivilege) return false;
        if (privilegeName != null ? !privilegeName.equals(that.privilegeName) : that.privilegeName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, unGetPrivilege 1, level 2, privilegeId 3 and a null name give 1, 33, 1026
        // and then 31806.
        int result = unGetPrivilege;
        result = 31 * result + level;
        result = 31 * result + privilegeId;
        result = 31 * result + (privilegeName != null ? privilegeName.hashCode() : 0);
        return result;
    }

    public static final Creator<UserPrivilegeInfo> CREATOR = new Creator<UserPrivilegeInfo>() {
        @Override
        public UserPrivilegeInfo createFromParcel(Parcel source) {
            return new UserPrivilegeInfo(source);
        }

        @Override
        public UserPrivilegeInfo[] newArray(int size) {
            return new UserPrivilegeInfo[size];
        }
    };
}
