/*
 * Parses the check-in reward answer and carries it as a Parcelable. parse goes through Result to
 * check the state and read the data. It then fills three int fields, and missing keys give 0. The
 * parcel constructor and writeToParcel must keep the same field order.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到结果：本次奖励的金币、连续签到天数与下次奖励
 */
public class CheckInInfo implements Parcelable {
    public int rewardCoin;
    public int checkInDays;
    public int nextRewardCoin;

    public CheckInInfo() {
    }

    /**
     * Null for a null or failed answer, like the section parsers of UserCenterInfo.
     */
    public static CheckInInfo parse(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                // data starts as null, so a JSONException from data that is not an object makes
                // parse return null after the error is logged.
                CheckInInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new CheckInInfo();
                    // optInt gives 0 for an absent or non-numeric key. An answer that lacks
                    // "rewardCoin" therefore still parses, with rewardCoin 0.
                    data.rewardCoin = data2.optInt("rewardCoin");
                    data.checkInDays = data2.optInt("checkInDays");
                    data.nextRewardCoin = data2.optInt("nextRewardCoin");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    CheckInInfo(Parcel in) {
        // The order here must match writeToParcel: rewardCoin, checkInDays, nextRewardCoin.
        // Swapping two reads would silently exchange the values.
        rewardCoin = in.readInt();
        checkInDays = in.readInt();
        nextRewardCoin = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(rewardCoin);
        out.writeInt(checkInDays);
        out.writeInt(nextRewardCoin);
    }

    public static final Parcelable.Creator<CheckInInfo> CREATOR = new Parcelable.Creator<CheckInInfo>() {
        @Override
        public CheckInInfo createFromParcel(Parcel in) {
            return new CheckInInfo(in);
        }

        @Override
        public CheckInInfo[] newArray(int size) {
            return new CheckInInfo[size];
        }
    };
}
