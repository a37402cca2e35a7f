/*
 * Holds what was read from one apk file (result code, flag, path, package name, label, icon,
 * version name and version code) and carries it between processes as a Parcelable. writeToParcel
 * and CREATOR.parseEntity must walk the same field order: two ints, four length-prefixed nullable
 * strings, then the version code. The icon is never written, so an entity rebuilt from a parcel
 * has a null icon. The APK_READ_ bits are ORed into a flag that tells a parser which fields to
 * fill.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.money.shield.sdk.utils.QdLog;

public class ApkEntity implements Parcelable {
	/**
	 * Bit masks are tested as (flag & mask) == mask. APK_READ_ALL_FIELDS has every bit set, so it
	 * passes every such test.
	 */
	public static final int APK_READ_DEFAULT = 0x0001;
	public static final int APK_READ_PACKAGE_NAME = APK_READ_DEFAULT;
	public static final int APK_READ_LABEL = APK_READ_DEFAULT << 1;
	public static final int APK_READ_VERSION_NAME = APK_READ_DEFAULT << 2;
	public static final int APK_READ_VERSION_CODE = APK_READ_DEFAULT << 3;
	public static final int APK_READ_ALL_FIELDS = 0xffffffff;

	/**
	 * Status code set by whoever parses or verifies the apk; it stays 0 unless assigned.
	 */
	public int result = 0;
	public int flag;
	private String path;
	private String packageName;
	private String label;
	private Drawable icon;
	private String versionName;
	private int versionCode;

	public ApkEntity() {
	}

	public ApkEntity(int result) {
		this.result = result;
	}

	/**
	 * Writes a string prefixed by its length, or -1 for null.
	 */
	private static void writeNullableString(String writeBuffer, Parcel parcel) {
		// The length prefix lets the reader tell null apart from a real string and notice a
		// misaligned read; null becomes just -1, while "abc" becomes 3 followed by "abc".
		if (writeBuffer == null) {
			// write -1 for null string.
			parcel.writeInt(-1);
		} else {
			// write string length and content for no null value.
			parcel.writeInt(writeBuffer.length());
			parcel.writeString(writeBuffer);
		}
	}

	/**
	 * Reads a string written by writeNullableString and checks its length.
	 */
	private static String readNullableString(Parcel parcel) throws Exception {
		String result = null;
		int len = parcel.readInt();
		if (len >= 0) {
			// read string.
			result = parcel.readString();
			// A mismatch means the parcel was not written in this layout, such as a prefix of 3
			// followed by a 5-character string. The exception reaches parseEntity, which logs it
			// and returns null.
			if (len != result.length()) {
				throw new Exception("Wrong parcelable source.");
			}
		}
		return result;
	}

	/**
	 * Makes a shallow copy of every field from ent, so both entities share the same icon
	 * reference; a null argument leaves this entity unchanged.
	 */
	public void copy(ApkEntity ent) {
		if (ent != null) {
			result = ent.result;
			flag = ent.flag;
			packageName = ent.packageName;
			path = ent.path;
			packageName = ent.packageName;
			label = ent.label;
			icon = ent.icon;
			versionName = ent.versionName;
			versionCode = ent.versionCode;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPath() {
		return path;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append(", result = ").append(result);
		builder.append(", flag = ").append(flag).append(": ");
		builder.append("packageName = ").append(packageName);
		builder.append(", path = ").append(path);
		builder.append(", packageName = ").append(packageName);
		builder.append(", label = ").append(label);
		builder.append(", icon = ").append(icon);
		builder.append(", versionName = ").append(versionName);
		builder.append(", versionCode = ").append(versionCode);
		return builder.toString();
	}

	/**
	 * @see android.os.Parcelable#writeToParcel(Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match parseEntity exactly, so a new field has to be added at the same
		// position in both methods.
		dest.writeInt(result);
		dest.writeInt(flag);
		writeNullableString(path, dest);
		writeNullableString(packageName, dest);
		writeNullableString(label, dest);
		writeNullableString(versionName, dest);
		dest.writeInt(versionCode);
	}

	public static final Parcelable.Creator<ApkEntity> CREATOR = new Parcelable.Creator<ApkEntity>() {
		@Override
		public ApkEntity createFromParcel(Parcel parcel) {
			return parseEntity(parcel);
		}

		@Override
		public ApkEntity[] newArray(int size) {
			return newEntityArray(size);
		}

		// Any read failure, including a length mismatch, yields null rather than a partly filled
		// entity, so callers reading from a parcel must expect null.
		public ApkEntity parseEntity(Parcel parcel) {
			try {
				ApkEntity result = new ApkEntity();
				result.result = parcel.readInt();
				result.flag = parcel.readInt();
				result.setPath(readNullableString(parcel));
				result.setPackageName(readNullableString(parcel));
				result.setLabel(readNullableString(parcel));
				result.setVersionName(readNullableString(parcel));
				result.setVersionCode(parcel.readInt());
				return result;
			} catch (Exception e) {
				QdLog.w("ApkEntity", "create entity error.", e);
				return null;
			}
		}

		public ApkEntity[] newEntityArray(int size) {
			return new ApkEntity[size];
		}
	};
}
