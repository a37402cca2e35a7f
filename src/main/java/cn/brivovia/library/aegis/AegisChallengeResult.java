/*
 * Holds the outcome of a challenge (a success flag, a message, data and a type code), moves it
 * between components as a Parcelable and exports it as JSON. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package cn.brivovia.library.aegis;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

public class AegisChallengeResult implements Parcelable {

    public static final Creator<AegisChallengeResult> CREATOR = new AegisChallengeResultCreator();

    public boolean challengeResult;

    public String challengeMsg;

    public String challengeData;

    public int challengeType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is written as a single byte, 1 for true and 0 for false, which the Parcel
        // constructor reads back.
        byte byte0;
        if (challengeResult) {
            byte0 = 1;
        } else {
            byte0 = 0;
        }
        parcel.writeByte(byte0);
        parcel.writeString(challengeMsg);
        parcel.writeString(challengeData);
        parcel.writeInt(challengeType);
    }

    public AegisChallengeResult() {
    }

    protected AegisChallengeResult(Parcel parcel) {
        super();
        boolean flag;
        // Any non-zero byte reads as true; the strings and the int follow in the order
        // writeToParcel wrote them.
        if (parcel.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        challengeResult = flag;
        challengeMsg = parcel.readString();
        challengeData = parcel.readString();
        challengeType = parcel.readInt();
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("challengeResult", challengeResult);
            jsonObject.put("challengeMsg", challengeMsg);
            jsonObject.put("challengeData", challengeData);
            jsonObject.put("challengeType", challengeType);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return jsonObject;
    }

}
