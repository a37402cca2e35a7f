/*
 * Holds the user's check-in state as twelve public fields, with value equality and parcel support.
 * Neither writeToParcel nor the parcel constructor checks anything, so the two must list the
 * fields in the same order. equals and hashCode must cover the same set of fields, so that equal
 * objects hash alike. Any field added later has to go into all four places.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户签到状态
 */
public class UserCheckInfo implements Parcelable {
    public boolean checkIn;
    public int rewardCoin;
    public int checkInDays;
    public int nextRewardCoin;
    /**
     * The default is "", but a parcel that carried null reads back as null, so readers should not
     * assume it is non-null.
     */
    public String activityUrl = "";
    public int unFinishedTasks;
    public int status;
    public int reissueCoins;
    public int reissueCostTime;
    public int nextAddInWage;
    public int residueTimes;
    public int monthlyReissueCopperTime;

    public UserCheckInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    UserCheckInfo(Parcel in) {
        // The boolean travels as one byte, where any non-zero value reads as true. This matches
        // the 1 or 0 written by writeToParcel.
        checkIn = in.readByte() != 0;
        rewardCoin = in.readInt();
        checkInDays = in.readInt();
        nextRewardCoin = in.readInt();
        // The one String sits fifth in the stream. Moving it here without moving it in
        // writeToParcel would shift every int read after it.
        activityUrl = in.readString();
        unFinishedTasks = in.readInt();
        status = in.readInt();
        reissueCoins = in.readInt();
        reissueCostTime = in.readInt();
        nextAddInWage = in.readInt();
        residueTimes = in.readInt();
        monthlyReissueCopperTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is checkIn, rewardCoin, checkInDays, nextRewardCoin, activityUrl,
        // unFinishedTasks, status, reissueCoins, reissueCostTime, nextAddInWage, residueTimes,
        // monthlyReissueCopperTime.
        out.writeByte((byte) (checkIn ? 1 : 0));
        out.writeInt(rewardCoin);
        out.writeInt(checkInDays);
        out.writeInt(nextRewardCoin);
        out.writeString(activityUrl);
        out.writeInt(unFinishedTasks);
        out.writeInt(status);
        out.writeInt(reissueCoins);
        out.writeInt(reissueCostTime);
        out.writeInt(nextAddInWage);
        out.writeInt(residueTimes);
        out.writeInt(monthlyReissueCopperTime);
    }

    public static final Parcelable.Creator<UserCheckInfo> CREATOR = new Parcelable.Creator<UserCheckInfo>() {
        @Override
        public UserCheckInfo createFromParcel(Parcel in) {
            return new UserCheckInfo(in);
        }

        @Override
        public UserCheckInfo[] newArray(int size) {
            return new UserCheckInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a subclass instance is never equal to a
        // plain UserCheckInfo.
        if (o == null || getClass() != o.getClass()) return false;
        UserCheckInfo that = (UserCheckInfo) o;
        // All eleven primitive fields are compared with ==. activityUrl is compared null-safely,
        // so two objects with null activityUrl count as equal.
        return checkIn == that.checkIn && rewardCoin == that.rewardCoin && checkInDays == that.checkInDays
                && nextRewardCoin == that.nextRewardCoin && unFinishedTasks == that.unFinishedTasks
                && status == that.status && reissueCoins == that.reissueCoins
                && reissueCostTime == that.reissueCostTime && nextAddInWage == that.nextAddInWage
                && residueTimes == that.residueTimes && monthlyReissueCopperTime == that.monthlyReissueCopperTime
                && (activityUrl != null ? activityUrl.equals(that.activityUrl) : that.activityUrl == null);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiply by 31 and add. With checkIn true and rewardCoin 2,
        // the running value goes 1, then 31 * 1 + 2 = 33, then 33 * 31 + checkInDays. Overflow
        // just wraps.
        int result = checkIn ? 1 : 0;
        result = 31 * result + rewardCoin;
        result = 31 * result + checkInDays;
        result = 31 * result + nextRewardCoin;
        // A null activityUrl adds 0, which keeps hashCode consistent with the null-safe check in
        // equals.
        result = 31 * result + (activityUrl != null ? activityUrl.hashCode() : 0);
        result = 31 * result + unFinishedTasks;
        result = 31 * result + status;
        result = 31 * result + reissueCoins;
        result = 31 * result + reissueCostTime;
        result = 31 * result + nextAddInWage;
        result = 31 * result + residueTimes;
        result = 31 * result + monthlyReissueCopperTime;
        return result;
    }
}
