/*
 * Holds a user's membership record (growth value, validity window, membership status and a url)
 * and passes it between components as a Parcelable. The private constructor and writeToParcel
 * share one fixed five-field order. equals and hashCode cover all five fields.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMemberInfo implements Parcelable {

	/**
	 * Codes stored in status: 0 is not a member, 1 is an active member and 2 is an expired member.
	 * A new instance starts as not a member.
	 */
	public static final int USER_MEMBER_STATUS_NON_MEMBER = 0;
	public static final int USER_MEMBER_STATUS_NORMAL_MEMBER = 1;
	public static final int USER_MEMBER_STATUS_EXPIRED_MEMBER = 2;

	public static final String KEY_PROPERTY_GRADE = "grade";
	public static final String KEY_PROPERTY_VALID_FROM = "validFrom";
	public static final String KEY_PROPERTY_VALID_TO = "validTo";
	public static final String KEY_PROPERTY_STATUS = "status";
	public static final String KEY_PROPERTY_URL = "url";

	public int grade = 0; // 成长值
	/**
	 * The validity bounds are kept as raw strings; nothing in this class parses or compares them.
	 */
	public String validFrom = ""; // 有效期开始
	public String validTo = ""; // 有效期截止
	public int status = USER_MEMBER_STATUS_NON_MEMBER;
	public String url = "";

	public UserMemberInfo() {

	}

	/**
	 * Private, so instances are rebuilt from a parcel only through CREATOR. Fields are read in the
	 * order writeToParcel writes them.
	 */
	private UserMemberInfo(Parcel in) {
		grade = in.readInt();
		validFrom = in.readString();
		validTo = in.readString();
		status = in.readInt();
		url = in.readString();
	}

	public static final Creator<UserMemberInfo> CREATOR = new Creator<UserMemberInfo>() {
		@Override
		public UserMemberInfo createFromParcel(Parcel in) {
			return new UserMemberInfo(in);
		}

		@Override
		public UserMemberInfo[] newArray(int size) {
			return new UserMemberInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(grade);
		dest.writeString(validFrom);
		dest.writeString(validTo);
		dest.writeInt(status);
		dest.writeString(url);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserMemberInfo that = (UserMemberInfo) o;

		if (grade != that.grade) return false;
		if (status != that.status) return false;
		if (url != null ? !url.equals(that.url) : that.url != null) return false;
		if (validFrom != null ? !validFrom.equals(that.validFrom) : that.validFrom != null)
			return false;
		return !(validTo != null ? !validTo.equals(that.validTo) : that.validTo != null);

	}

	@Override
	public int hashCode() {
		// Folds the fields with the 31 multiplier in declaration order, using 0 for null strings.
		int result = grade;
		result = 31 * result + (validFrom != null ? validFrom.hashCode() : 0);
		result = 31 * result + (validTo != null ? validTo.hashCode() : 0);
		result = 31 * result + status;
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}
}
