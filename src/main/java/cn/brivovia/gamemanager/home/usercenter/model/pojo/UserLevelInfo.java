/*
 * Holds the user's level, experience, upgrade requirements and progress, plus display name, icon
 * and description page. It is parcelable and compares by value. The numeric fields default to 0
 * and the name and icon strings to empty, while levelDescUrl starts null.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户等级相关的数据
 *
 */
public class UserLevelInfo implements Parcelable {

    public static final String KEY_PROPERTY_LEVEL = "level";
    public static final String KEY_PROPERTY_EXP = "exp";
    public static final String KEY_PROPERTY_COIN_FOR_UPGRADE = "coinForUpgrade";
    public static final String KEY_PROPERTY_LEVEL_ICON_URL = "levelIconUrl";
    public static final String KEY_PROPERTY_NEXT_LEVEL_EXPMIN = "nextLevelExpMin";
    public static final String KEY_PROPERTY_LEVEL_UP_PROGRESS = "levelUpProgress";
    public static final String KEY_PROPERTY_LEVEL_NAME = "levelName";

    // 用户等级
    public int level = 0;
    // 经验值
    public long exp = 0L;
    // 达到升级条件所需的积分
    public int coinForUpgrade = 0;
    // 对应等级图标
    public String levelIconUrl = "";
    // 下一级所需经验值
    public long nextLevelExpMin = 0L;
    // 升级进度
    public int levelUpProgress = 0;
    // 用户等级名称
    public String levelName = "";
    // 等级说明页地址
    public String levelDescUrl;

    public UserLevelInfo() {
    }

    UserLevelInfo(Parcel in) {
        // Reads int, long, int, string, long, int, string, string: exactly the order writeToParcel
        // writes. Reordering either side would corrupt every later field.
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(level);
        out.writeLong(exp);
        out.writeInt(coinForUpgrade);
        out.writeString(levelIconUrl);
        out.writeLong(nextLevelExpMin);
        out.writeInt(levelUpProgress);
        out.writeString(levelName);
        out.writeString(levelDescUrl);
    }

    public static final Parcelable.Creator<UserLevelInfo> CREATOR = new UserLevelInfoCreator();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLevelInfo that = (UserLevelInfo) o;

        // Compares seven fields but not levelDescUrl, so two objects that differ only in that
        // address are equal and, per hashCode, hash alike.
        if (coinForUpgrade != that.coinForUpgrade) return false;
        if (exp != that.exp) return false;
        if (level != that.level) return false;
        if (levelUpProgress != that.levelUpProgress) return false;
        if (nextLevelExpMin != that.nextLevelExpMin) return false;
        if (levelIconUrl != null ? !levelIconUrl.equals(that.levelIconUrl) : that.levelIconUrl != null)
            return false;
        if (levelName != null ? !levelName.equals(that.levelName) : that.levelName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = level;
        // Folds a long into an int by XOR-ing its high and low halves. Example: exp = 0x100000005
        // gives 0x100000005 ^ 1 = 0x100000004, which truncates to 4.
        result = 31 * result + (int) (exp ^ (exp >>> 32));
        result = 31 * result + coinForUpgrade;
        result = 31 * result + (levelIconUrl != null ? levelIconUrl.hashCode() : 0);
        result = 31 * result + (int) (nextLevelExpMin ^ (nextLevelExpMin >>> 32));
        result = 31 * result + levelUpProgress;
        // Null strings contribute 0, consistent with the null-safe checks in equals.
        result = 31 * result + (levelName != null ? levelName.hashCode() : 0);

        return result;
    }
}
