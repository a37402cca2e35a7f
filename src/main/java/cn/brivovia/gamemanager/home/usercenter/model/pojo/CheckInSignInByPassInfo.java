/*
 * Parses the make-up check-in answer, which is one count, and carries it as a Parcelable. parse
 * uses the same Result check and data re-parse as CheckInInfo. An answer that is null, has failed,
 * or has non-object data gives null.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补签结果：本月剩余补签次数
 */
public class CheckInSignInByPassInfo implements Parcelable {
    public int residueTimes;

    public CheckInSignInByPassInfo() {
    }

    /**
     * Null for a null or failed answer, like the section parsers of UserCenterInfo.
     */
    public static CheckInSignInByPassInfo parse(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                // Left null when the JSONException branch is taken, so a bad data part makes parse
                // return null after logging.
                CheckInSignInByPassInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new CheckInSignInByPassInfo();
                    // A missing "residueTimes" key gives 0, which cannot be told apart from a real
                    // count of 0.
                    data.residueTimes = data2.optInt("residueTimes");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    CheckInSignInByPassInfo(Parcel in) {
        // The single int is read back exactly as writeToParcel wrote it.
        residueTimes = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(residueTimes);
    }

    public static final Parcelable.Creator<CheckInSignInByPassInfo> CREATOR = new Parcelable.Creator<CheckInSignInByPassInfo>() {
        @Override
        public CheckInSignInByPassInfo createFromParcel(Parcel in) {
            return new CheckInSignInByPassInfo(in);
        }

        @Override
        public CheckInSignInByPassInfo[] newArray(int size) {
            return new CheckInSignInByPassInfo[size];
        }
    };
}
