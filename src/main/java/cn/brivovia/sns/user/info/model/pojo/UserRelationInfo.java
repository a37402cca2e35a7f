/*
 * Carries four relation counters and statuses for a user, filled from a server response by parse
 * or restored from a Parcel. parse takes the data object and lets fastjson map it onto the bean,
 * while writeToParcel and the protected Parcel constructor move the four ints in the same order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

public class UserRelationInfo implements Parcelable {

    public static final Creator<UserRelationInfo> CREATOR = new UserRelationInfoCreator();

    public int followCount;

    public int fansCount;

    public int followStatus;

    public int blacklistStatus;

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getBlacklistStatus() {
        return blacklistStatus;
    }

    public void setBlacklistStatus(int blacklistStatus) {
        this.blacklistStatus = blacklistStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matches the Parcel constructor: followCount, fansCount, followStatus,
        // blacklistStatus.
        dest.writeInt(this.followCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.followStatus);
        dest.writeInt(this.blacklistStatus);
    }

    public UserRelationInfo() {
    }

    protected UserRelationInfo(Parcel in) {
        this.followCount = in.readInt();
        this.fansCount = in.readInt();
        this.followStatus = in.readInt();
        this.blacklistStatus = in.readInt();
    }

    /**
     * Returns null when no data object is found; otherwise fastjson builds the instance through
     * the public no-arg constructor and fills the properties whose names match the JSON keys, so a
     * data object holding only fansCount 12 gives fansCount 12 and zero for the other three.
     */
    public static UserRelationInfo parse(JSONObject jsonObject) {
        JSONObject data = DensityUtil.optJSONObject(jsonObject, "data");

        if (data == null) {
            return null;
        }

        return com.alibaba.fastjson.JSON.parseObject(data.toString(), UserRelationInfo.class);
    }
}
