/*
 * Holds a user's level state (level number, experience, coins needed to upgrade, icon, next-level
 * experience threshold, progress percent and level name) and passes it between components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the same eight fields in the
 * same order. equals and hashCode cover every field except levelDescUrl, so two instances that
 * differ only in it compare equal.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLevelInfo implements Parcelable {
	public static final String KEY_PROPERTY_LEVEL = "level";
	public static final String KEY_PROPERTY_EXP = "exp";
	public static final String KEY_PROPERTY_COIN_FOR_UPGRADE = "coinForUpgrade";// 升级需要的玖币
	public static final String KEY_PROPERTY_LEVEL_ICON_URL = "levelIconUrl";
	public static final String KEY_PROPERTY_NEXT_LEVEL_EXPMIN = "nextLevelExpMin";
	public static final String KEY_PROPERTY_LEVEL_UP_PROGRESS = "levelUpProgress";
	public static final String KEY_PROPERTY_LEVEL_NAME = "levelName";// 等级名称
	public int level = 0;
	public long exp = 0;
	public int coinForUpgrade = 0;
	public String levelIconUrl = "";

	public long nextLevelExpMin = 0;
	public int levelUpProgress = 0;// 百分比
	public String levelName = "";
	/**
	 * The only field without a default, so it stays null until it is set.
	 */
	public String levelDescUrl;

	public UserLevelInfo() {

	}

	/**
	 * Reads in writeToParcel's order. exp and nextLevelExpMin are longs, so swapping either with
	 * an int read would shift every later field.
	 */
	protected UserLevelInfo(Parcel in) {
		level = in.readInt();
		exp = in.readLong();
		coinForUpgrade = in.readInt();
		levelIconUrl = in.readString();
		nextLevelExpMin = in.readLong();
		levelUpProgress = in.readInt();
		levelName = in.readString();
		levelDescUrl = in.readString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserLevelInfo that = (UserLevelInfo) o;

		if (coinForUpgrade != that.coinForUpgrade) return false;
		if (exp != that.exp) return false;
		if (level != that.level) return false;
		if (levelUpProgress != that.levelUpProgress) return false;
		if (nextLevelExpMin != that.nextLevelExpMin) return false;
		if (levelIconUrl != null ? !levelIconUrl.equals(that.levelIconUrl) : that.levelIconUrl != null)
			return false;
		return !(levelName != null ? !levelName.equals(that.levelName) : that.levelName != null);

	}

	@Override
	public int hashCode() {
		int result = level;
		// Folds the 64-bit exp into 32 bits by XOR of its two halves, as Long.hashCode does; exp =
		// 2^32 + 5 gives 1 ^ 5 = 4.
		result = 31 * result + (int) (exp ^ (exp >>> 32));
		result = 31 * result + coinForUpgrade;
		result = 31 * result + (levelIconUrl != null ? levelIconUrl.hashCode() : 0);
		result = 31 * result + (int) (nextLevelExpMin ^ (nextLevelExpMin >>> 32));
		result = 31 * result + levelUpProgress;
		result = 31 * result + (levelName != null ? levelName.hashCode() : 0);
		return result;
	}

	public static final Creator<UserLevelInfo> CREATOR = new Creator<UserLevelInfo>() {
		@Override
		public UserLevelInfo createFromParcel(Parcel in) {
			return new UserLevelInfo(in);
		}

		@Override
		public UserLevelInfo[] newArray(int size) {
			return new UserLevelInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(level);
		dest.writeLong(exp);
		dest.writeInt(coinForUpgrade);
		dest.writeString(levelIconUrl);
		dest.writeLong(nextLevelExpMin);
		dest.writeInt(levelUpProgress);
		dest.writeString(levelName);
		dest.writeString(levelDescUrl);
	}
}
