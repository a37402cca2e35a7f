/*
 * Describes one user privilege and parses a list of them from a JSON object, then carries each one
 * between components as a Parcelable. parsePrivileges reads the privileges array and fills only
 * privilegeId and privilegeName, so unGetPrivilege and level keep their default of 0. The Parcel
 * constructor and writeToParcel share the same four-field order.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserPrivilegeInfo implements Parcelable {
	public static final String KEY_PRIVILEGES                 = "privileges";

	public static final String KEY_PROPERTY_COUNT_UNGOT       = "count";            // 可以领取的特权次数
	public static final String KEY_PRIVILEGE_ID               = "privilegeId";
	public static final String KEY_PRIVILEGE_NAME             = "privilegeName";

	public int unGetPrivilege                                 = 0;
	public int level                                          = 0;
	public int privilegeId;
	public String privilegeName;

	public UserPrivilegeInfo() {

	}

	/**
	 * Private, so only CREATOR rebuilds instances. It reads the ints before the name, matching
	 * writeToParcel.
	 */
	private UserPrivilegeInfo(Parcel in) {
		unGetPrivilege = in.readInt();
		level = in.readInt();
		privilegeId = in.readInt();
		privilegeName = in.readString();
	}

	public static final Creator<UserPrivilegeInfo> CREATOR = new Creator<UserPrivilegeInfo>() {
		@Override
		public UserPrivilegeInfo createFromParcel(Parcel in) {
			return new UserPrivilegeInfo(in);
		}

		@Override
		public UserPrivilegeInfo[] newArray(int size) {
			return new UserPrivilegeInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(unGetPrivilege);
		dest.writeInt(level);
		dest.writeInt(privilegeId);
		dest.writeString(privilegeName);
	}

	/**
	 * Returns null, not an empty array, when rootObj is null or the array is missing or empty, so
	 * callers must check for null. Slot i mirrors array index i, and a slot stays null when
	 * JsonUtils.getJsonObject returns null for that element.
	 */
	public static UserPrivilegeInfo[] parsePrivileges(JSONObject rootObj) {
		JSONArray privilegesArray = rootObj != null ? rootObj.optJSONArray(KEY_PRIVILEGES) : null;
		int length = privilegesArray == null ? 0 : privilegesArray.length();
		if (length == 0) {
			return null;
		}
		UserPrivilegeInfo[] privileges = new UserPrivilegeInfo[length];
		JSONObject privilegeObj;
		UserPrivilegeInfo privilege;
		for (int i = 0; i < length; i++) {
			privilegeObj = JsonUtils.getJsonObject(privilegesArray, i);
			if (privilegeObj != null) {
				privilege = new UserPrivilegeInfo();
				// optInt and optString fall back to 0 and an empty string when a key is absent, so
				// a bare {} entry yields id 0 and an empty name.
				privilege.privilegeId = privilegeObj.optInt(KEY_PRIVILEGE_ID);
				privilege.privilegeName = privilegeObj.optString(KEY_PRIVILEGE_NAME);
				privileges[i] = privilege;
			}
		}
		return privileges;
	}

	@Override
	public boolean equals(Object o) {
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
}
