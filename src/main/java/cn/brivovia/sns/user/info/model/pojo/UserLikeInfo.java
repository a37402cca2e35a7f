/*
 * Holds a user's like total parsed from a Result-wrapped entry of a combined response and parcels
 * it as one int.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的点赞信息
 */
public class UserLikeInfo implements Parcelable {

    public int likeNum=0;

    /**
     * This key is public, static and not final, so code anywhere can reassign it and change what
     * every later parse reads.
     */
    public static String KEY_PROPERTY_LIKE_NUM="total";

    public UserLikeInfo() {
    }

    /**
     * Never returns null: a null object, a failed result check or data that is not a JSON object
     * leaves likeNum at 0, and a missing "total" key also reads as 0.
     */
    public static UserLikeInfo parseUserLikeInfo(JSONObject obj) {

        UserLikeInfo userLikeInfo= new UserLikeInfo();
        if (null != obj) {
            Result result = new Result(obj.toString());
            if (result.checkResult()) {
                try {
                    JSONObject data = new JSONObject(result.getData().toString());
                  userLikeInfo.likeNum=data.optInt(KEY_PROPERTY_LIKE_NUM);

                }  catch (JSONException e) {
                    StatLogger.warn(e);
                }
            }
        }

        return userLikeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.likeNum);
    }

    protected UserLikeInfo(Parcel in) {
        this.likeNum = in.readInt();
    }

    public static final Parcelable.Creator<UserLikeInfo> CREATOR = new UserLikeInfoCreator();
}
