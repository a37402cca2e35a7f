/*
 * Holds a member's level, experience, upgrade cost, icon, next-level threshold, progress, name and
 * description link, and parcels all eight fields. Fields start at 0 or an empty string, except
 * levelDescUrl, which starts null. The Parcel constructor overwrites every field with the values
 * it reads. equals compares all eight fields.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 会员等级信息
 */

public class UserLevelInfo implements Parcelable {

    /**
     * 会员等级
     */
    public int level = 0;

    /**
     * 会员积分
     */
    public long exp = 0;


    /**
     * 升级所需币数
     */
    public int coinForUpgrade = 0;

    /**
     * 等级图标
     */
    public String levelIconUrl = "";

    /**
     * 下一等级积分
     */
    public long nextLevelExpMin = 0;

    /**
     * 当前等级升级百分比
     */
    public int levelUpProgress = 0;

    /**
     * 等级名称
     */
    public String levelName="";

    /**
     * 等级描述
     */
    public String levelDescUrl;

    public UserLevelInfo() {
    }

    /**
     * Must read in the exact order writeToParcel writes: int, long, int, string, long, int,
     * string, string. Reading a long where an int was written would shift every later field.
     */
    protected UserLevelInfo(Parcel in) {
        this.level = in.readInt();
        this.exp = in.readLong();
        this.coinForUpgrade = in.readInt();
        this.levelIconUrl = in.readString();
        this.nextLevelExpMin = in.readLong();
        this.levelUpProgress = in.readInt();
        this.levelName = in.readString();
        this.levelDescUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeLong(this.exp);
        dest.writeInt(this.coinForUpgrade);
        dest.writeString(this.levelIconUrl);
        dest.writeLong(this.nextLevelExpMin);
        dest.writeInt(this.levelUpProgress);
        dest.writeString(this.levelName);
        dest.writeString(this.levelDescUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLevelInfo that = (UserLevelInfo) o;
        // Checks stop at the first difference; for example, two infos with level 3 but exp 100 and
        // 120 differ at the second check.
        if (level != that.level) return false;
        if(exp != that.exp) return false;
        if (coinForUpgrade != that.coinForUpgrade) return false;
        // Strings compare null-safely: null equals null, but null never equals a non-null value
        // such as the default empty string.
        if (levelIconUrl != null ? !levelIconUrl.equals(that.levelIconUrl) : that.levelIconUrl != null)
             return false;
        if (nextLevelExpMin != that.nextLevelExpMin) return false;
        if (levelUpProgress != that.levelUpProgress) return false;
        if (levelName != null ? !levelName.equals(that.levelName) : that.levelName != null)
            return false;
        if (levelDescUrl != null ? !levelDescUrl.equals(that.levelDescUrl) : that.levelDescUrl != null)
            return false;

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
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
}
