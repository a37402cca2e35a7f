/*
 * Holds one row of a user's gold distribution record, parceled so that lists of rows travel in a
 * Bundle; the parcel constructor reads fields in the order writeToParcel writes them.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

/**
 * 用户分配记录中一行的模型
 *
 */
@ModelRef
public class UserCoinRecord implements Parcelable {

    public long ucid;
    public String userName;
    public String description;
    public long amount;
    public long recordTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the parcel constructor field for field; a change to one side
        // needs the same change to the other.
        dest.writeLong(ucid);
        dest.writeString(userName);
        dest.writeString(description);
        dest.writeLong(amount);
        dest.writeLong(recordTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that rows stored with putParcelableArrayList can be rebuilt from a
     * Bundle.
     */
    public static final Creator<UserCoinRecord> CREATOR = new Creator<UserCoinRecord>() {
        @Override
        public UserCoinRecord createFromParcel(Parcel in) {
            return new UserCoinRecord(in);
        }

        @Override
        public UserCoinRecord[] newArray(int size) {
            return new UserCoinRecord[size];
        }
    };

    /**
     * Public no-argument constructor, alongside the public fields, that JSON parsing can use to
     * create rows.
     */
    public UserCoinRecord() {}

    protected UserCoinRecord(Parcel in) {
        ucid = in.readLong();
        userName = in.readString();
        description = in.readString();
        amount = in.readLong();
        recordTime = in.readLong();
    }

}
