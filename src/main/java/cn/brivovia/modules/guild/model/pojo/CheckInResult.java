/*
 * Holds the result of a check-in, read from one JSON object: the reward day and its two messages,
 * contribution, day and time counters, and server and last-sign times. parse fills every field.
 * The parcel methods carry all eight fields in declaration order.
 */
package cn.brivovia.modules.guild.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CheckInResult implements Parcelable {

    public int signDayForReward;
    public int contribution;
    public int signDays;
    public int signTimes;
    public long serverTime;
    public long lastSignTime;
    public String msgForReward;
    public String subheadForReward;

    /**
     * Covers only the six numeric fields; the two reward strings are left out of the text.
     */
    @Override
    public String toString() {
        return "signDayForReward:"+signDayForReward + ";contribution:" + contribution + ";signDays:" + signDays + ";signTimes:" +
                signTimes + ";serverTime:" + serverTime + ";lastSignTime:" + lastSignTime;
    }

    /**
     * Needs a non-null object, because nothing is checked before the first optInt. Missing numeric
     * keys become 0 and missing text keys become empty strings, so {"signDays":3} gives signDays
     * 3, every other number 0 and both strings "".
     */
    public static CheckInResult parse(JSONObject jsonObject){
        CheckInResult result = new CheckInResult();
        result.signDayForReward = jsonObject.optInt("signDayForReward");
        result.contribution = jsonObject.optInt("contribution");
        result.signDays = jsonObject.optInt("signDays");
        result.signTimes = jsonObject.optInt("signTimes");
        result.serverTime = jsonObject.optLong("serverTime");
        result.lastSignTime = jsonObject.optLong("lastSignTime");
        result.msgForReward = jsonObject.optString("msgForReward");
        result.subheadForReward = jsonObject.optString("subheadForReward");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is four ints, then two longs, then two strings, and the protected Parcel
        // constructor reads in exactly this order.
        dest.writeInt(signDayForReward);
        dest.writeInt(contribution);
        dest.writeInt(signDays);
        dest.writeInt(signTimes);
        dest.writeLong(serverTime);
        dest.writeLong(lastSignTime);
        dest.writeString(msgForReward);
        dest.writeString(subheadForReward);
    }

    public CheckInResult() {
    }

    protected CheckInResult(Parcel in) {
        this.signDayForReward = in.readInt();
        this.contribution = in.readInt();
        this.signDays = in.readInt();
        this.signTimes = in.readInt();
        this.serverTime = in.readLong();
        this.lastSignTime = in.readLong();
        this.msgForReward = in.readString();
        this.subheadForReward = in.readString();
    }

    public static final Creator<CheckInResult> CREATOR = new Creator<CheckInResult>() {
        @Override
        public CheckInResult createFromParcel(Parcel source) {
            return new CheckInResult(source);
        }

        @Override
        public CheckInResult[] newArray(int size) {
            return new CheckInResult[size];
        }
    };
}
