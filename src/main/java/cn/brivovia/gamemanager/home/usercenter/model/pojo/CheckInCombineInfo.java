package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONObject;

/**
 * Holds the check-in result and the coin balance returned by one combined request.
 */
public class CheckInCombineInfo implements Parcelable {
    public CheckInInfo checkInInfo;
    public UserCoinInfo userCoinInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order.
        dest.writeParcelable(this.checkInInfo, 0);
        dest.writeParcelable(this.userCoinInfo, 0);
    }

    public CheckInCombineInfo() {
    }

    CheckInCombineInfo(Parcel in) {
        this.checkInInfo = in.readParcelable(CheckInInfo.class.getClassLoader());
        this.userCoinInfo = in.readParcelable(UserCoinInfo.class.getClassLoader());
    }

    public static final Creator<CheckInCombineInfo> CREATOR = new CheckInCombineInfoCreator();

    /**
     * Returns null only for a null payload. Each field may still be null if its entry, keyed by
     * ApiRequestType ordinal, is absent and the field parser returns null for it.
     */
    public static CheckInCombineInfo parse(JSONObject dataObject) {
        if (dataObject == null) {
            return null;
        }
        CheckInCombineInfo info = new CheckInCombineInfo();
        info.checkInInfo = CheckInInfo.parse(dataObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.CHECK_IN.ordinal())));
        info.userCoinInfo = UserCenterInfo.parseCoinInfo(dataObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_COIN_INFO.ordinal())));
        return info;
    }
}
