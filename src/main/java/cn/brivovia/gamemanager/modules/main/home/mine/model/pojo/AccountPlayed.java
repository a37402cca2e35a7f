/*
 * Holds one game from the account's played list (id, name and icon) and moves it two ways.
 * parseData builds it from a JSON object, while the Parcel constructor and writeToParcel carry it
 * between Android components. The constructor must read the fields in exactly the order
 * writeToParcel writes them: int, then two strings.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 我的账号 玩过的游戏
 */
public class AccountPlayed implements Parcelable {

    /**
     * 游戏ID
     */
    public int gameId;

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏icon
     */
    public String gameIcon;

    /**
     * The platform uses this to rebuild instances from a Parcel; each call goes to the protected
     * constructor.
     */
    public static final Creator<AccountPlayed> CREATOR = new Creator<AccountPlayed>() {
        @Override
        public AccountPlayed createFromParcel(Parcel in) {
            return new AccountPlayed(in);
        }

        @Override
        public AccountPlayed[] newArray(int size) {
            return new AccountPlayed[size];
        }
    };

    protected AccountPlayed(Parcel in) {
        gameId = in.readInt();
        gameName = in.readString();
        gameIcon = in.readString();
    }

    public AccountPlayed() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(gameIcon);
    }

    /**
     * Returns null for a null object. Otherwise missing keys fall back to 0 or an empty string, so
     * {"gameId":7} gives id 7 with an empty name and icon.
     */
    public static AccountPlayed parseData(JSONObject dataJson) {
        AccountPlayed item = null;
        if (dataJson != null) {
            item = new AccountPlayed();
            item.gameId = dataJson.optInt("gameId");
            item.gameName = dataJson.optString("gameName");
            item.gameIcon = dataJson.optString("gameIcon");
        }
        return item;
    }

}
