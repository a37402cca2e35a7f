/*
 * Holds the user's coin balance as a long. It carries value equality and parcel support, and
 * supplies the request parameters for fetching that balance.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 用户金币
 */
public class UserCoinInfo implements Parcelable {
    public long coin;

    public UserCoinInfo() {
    }

    UserCoinInfo(Parcel in) {
        // The value is read as a long to match writeLong. Reading it as an int would misread the
        // stream.
        coin = in.readLong();
    }

    /**
     * Params of the coin-info request ("user.account.getCoinInfo"); it takes none besides the
     * session, so the object is empty.
     */
    public static JSONObject getUserGoldCoinInfoParams() {
        // A new empty object is made on each call, so a caller can add keys to it without touching
        // anyone else's copy.
        return new JSONObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(coin);
    }

    public static final Parcelable.Creator<UserCoinInfo> CREATOR = new Parcelable.Creator<UserCoinInfo>() {
        @Override
        public UserCoinInfo createFromParcel(Parcel in) {
            return new UserCoinInfo(in);
        }

        @Override
        public UserCoinInfo[] newArray(int size) {
            return new UserCoinInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two infos are equal exactly when their balances match.
        return coin == ((UserCoinInfo) o).coin;
    }

    @Override
    public int hashCode() {
        // The upper 32 bits are XORed into the lower ones. A coin of 2^32 + 5 gives 1 XOR 5 = 4,
        // so large balances still change the hash.
        return (int) (coin ^ (coin >>> 32));
    }
}
