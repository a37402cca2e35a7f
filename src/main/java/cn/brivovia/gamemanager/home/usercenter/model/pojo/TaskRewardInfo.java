/*
 * Describes a task reward (name, upoint, exp, coin, id, and a contribution type and value), which
 * parse builds from JSON and which can be carried across Android Parcels. parse reads the flat
 * keys plus an optional nested contribution object. The Parcel constructor and writeToParcel
 * mirror each other field by field, so they must change together.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TaskRewardInfo implements Parcelable {

    public static final String KEY_NAME = "name";
    public static final String KEY_UPOINT = "upoint";
    public static final String KEY_EXP = "exp";
    public static final String KEY_COIN = "coin";
    public static final String KEY_ID = "id";
    public static final String KEY_CONTRIBUTION = "contribution";
    public static final String KEY_CONTRIBUTION_TYPE = "type";
    public static final String KEY_CONTRIBUTION_VALUE = "value";

    /**
     * 贡献值为工会贡献值
     */
    public static final int CONTRIBUTION_TYPE_GUILD = 1;
    /**
     * 贡献值为个人贡献值
     */
    public static final int CONTRIBUTION_TYPE_PERSONAL = 2;

    public static final Creator<TaskRewardInfo> CREATOR = new Creator<TaskRewardInfo>() {
        @Override
        public TaskRewardInfo createFromParcel(Parcel source) {
            return new TaskRewardInfo(source);
        }

        @Override
        public TaskRewardInfo[] newArray(int size) {
            return new TaskRewardInfo[size];
        }
    };
    public String name;
    /**
     * These defaults hold only for the no-arg constructor. parse overwrites upoint with "" and id
     * with 0 when their keys are missing.
     */
    public String upoint = "0";
    public int exp;

    public int coin;

    public int id = -1;

    public int contributionType;
    public int contributionValue;

    /**
     * The order must match writeToParcel: name, upoint, exp, coin, id, contributionType, then
     * contributionValue.
     */
    private TaskRewardInfo(Parcel parcel) {
        name = parcel.readString();
        upoint = parcel.readString();
        exp = parcel.readInt();
        coin = parcel.readInt();
        id = parcel.readInt();
        contributionType = parcel.readInt();
        contributionValue = parcel.readInt();
    }

    public TaskRewardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(upoint);
        dest.writeInt(exp);
        dest.writeInt(coin);
        dest.writeInt(id);
        dest.writeInt(contributionType);
        dest.writeInt(contributionValue);
    }

    public static TaskRewardInfo parse(JSONObject jsonObject) {

        // A null input gives null rather than an empty reward, so callers must check the result.
        if (jsonObject == null) {
            return null;
        }
        TaskRewardInfo info = new TaskRewardInfo();
        info.name = jsonObject.optString(KEY_NAME);
        info.upoint = jsonObject.optString(KEY_UPOINT);
        info.exp = jsonObject.optInt(KEY_EXP);
        info.coin = jsonObject.optInt(KEY_COIN);
        info.id = jsonObject.optInt(KEY_ID);
        // When contribution is absent or not a JSON object, contributionType and contributionValue
        // stay 0, which matches neither CONTRIBUTION_TYPE_GUILD nor CONTRIBUTION_TYPE_PERSONAL.
        JSONObject contribution = jsonObject.optJSONObject(KEY_CONTRIBUTION);
        if (contribution != null) {
            info.contributionType = contribution.optInt(KEY_CONTRIBUTION_TYPE);
            info.contributionValue = contribution.optInt(KEY_CONTRIBUTION_VALUE);
        }
        return info;
    }
}
