/*
 * Holds one privilege entry, and parsePrivileges turns the "privileges" array of a JSON object
 * into an array of these entries. Only privilegeId and privilegeName are filled from JSON, so
 * unGetPrivilege and level keep their default of 0 in parsed entries. The Parcel constructor reads
 * the four fields in the same order that writeToParcel writes them.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPrivilegeInfo implements Parcelable {
    /**
     * 列表
     */
    public static final String KEY_PRIVILEGES = "privileges";

    public static final String KEY_PROPERTY_COUNT_UNGOT = "count";

    /**
     * 特权Id
     */
    public static final String KEY_PRIVILEGE_ID = "privilegeId";

    /**
     * 特权名称
     */
    public static final String KEY_PRIVILEGE_NAME = "privilegeName";

    public static final Creator<UserPrivilegeInfo> CREATOR = new UserPrivilegeInfoCreator();
    public int unGetPrivilege = 0;
    public int level = 0;
    public int privilegeId;
    public String privilegeName;

    public UserPrivilegeInfo() {
    }


    /**
     * Returns null, not an empty array, when the input is null, has no such array, or the array is
     * empty.
     */
    public static UserPrivilegeInfo[] parsePrivileges(JSONObject dataObj) {
        JSONArray array;
        if (dataObj != null) {
            array = dataObj.optJSONArray(KEY_PRIVILEGES);
        } else {
            array = null;
        }
        int privilegesLength;

        privilegesLength = array == null ? 0 : array.length();

        if (0 == privilegesLength)
            return null;

        // The result has one slot per JSON entry. Where the helper yields no object for an index,
        // that slot stays null: with three entries and index 1 unusable, the result is [info,
        // null, info]. Callers must expect null elements.
        UserPrivilegeInfo[] userPrivilegeInfos = new UserPrivilegeInfo[privilegesLength];
        for (int i = 0; i < privilegesLength; i++) {
            JSONObject privilegeInfo = DensityUtil.optJSONObject(array, i);
            if (null != privilegeInfo) {
                UserPrivilegeInfo extraInfo = new UserPrivilegeInfo();
                // optInt and optString fall back to 0 and "" when a key is missing.
                extraInfo.privilegeId = privilegeInfo.optInt(KEY_PRIVILEGE_ID);
                extraInfo.privilegeName = privilegeInfo.optString(KEY_PRIVILEGE_NAME);
                userPrivilegeInfos[i] = extraInfo;
            }
        }
        return userPrivilegeInfos;
    }


    @Override
    public boolean equals(Object o) {
        // Compares all four fields, and compares privilegeName null-safely.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserPrivilegeInfo that = (UserPrivilegeInfo) o;

        if (level != that.level) return false;
        if (privilegeId != that.privilegeId) return false;
        if (unGetPrivilege != that.unGetPrivilege) return false;
        return !(privilegeName != null ? !privilegeName.equals(that.privilegeName) : that.privilegeName != null);

    }

    @Override
    public int hashCode() {
        int result = unGetPrivilege;
        result = 31 * result + level;
        result = 31 * result + privilegeId;
        result = 31 * result + (privilegeName != null ? privilegeName.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor below.
        dest.writeInt(unGetPrivilege);
        dest.writeInt(level);
        dest.writeInt(privilegeId);
        dest.writeString(privilegeName);
    }

    UserPrivilegeInfo(Parcel in) {
        this.unGetPrivilege = in.readInt();
        this.level = in.readInt();
        this.privilegeId = in.readInt();
        this.privilegeName = in.readString();
    }

}
