package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONObject;

/**
 * Holds the bypass check-in result and the coin balance returned together by one combined request.
 */
public class CheckInSignInByPassCombineInfo implements Parcelable {
    public CheckInSignInByPassInfo checkInSignInByPassInfo;
    public UserCoinInfo userCoinInfo;

    /**
     * Returns null only for a null payload. Each entry is looked up by its ApiRequestType ordinal,
     * so an absent entry leaves whatever the field parser returns for null.
     */
    public static CheckInSignInByPassCombineInfo parse(JSONObject dataObject) {
        if (dataObject == null) {
            return null;
        }
        CheckInSignInByPassCombineInfo info = new CheckInSignInByPassCombineInfo();
        info.checkInSignInByPassInfo = CheckInSignInByPassInfo.parse(dataObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.CHECK_IN_SIGN_IN_BYPASS.ordinal())));
        info.userCoinInfo = UserCenterInfo.parseCoinInfo(dataObject.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_COIN_INFO.ordinal())));
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields must be written in the same order the Parcel constructor reads them, or they
        // are restored into the wrong fields.
        dest.writeParcelable(this.checkInSignInByPassInfo, 0);
        dest.writeParcelable(this.userCoinInfo, 0);
    }

    public CheckInSignInByPassCombineInfo() {
    }

    protected CheckInSignInByPassCombineInfo(Parcel in) {
        this.checkInSignInByPassInfo = in.readParcelable(CheckInSignInByPassInfo.class.getClassLoader());
        this.userCoinInfo = in.readParcelable(UserCoinInfo.class.getClassLoader());
    }

    public static final Creator<CheckInSignInByPassCombineInfo> CREATOR = new CheckInSignInByPassCombineInfoCreator();
}
