/*
 * Describes a game account offered for recycling, with its price text, a numeric status and a link
 * to follow. parseData reads it from JSON, or it is passed through a Parcel. The protected
 * constructor reads the six fields in exactly the order writeToParcel writes them (int, three
 * strings, int, string), so a new field must be inserted at the same position in both.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 我的账号 回收
 */
public class AccountRecycle implements Parcelable {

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
     * 账号回收价格
     */
    public String recycleAmt;

    /**
     * 回收状态
     */
    public int recycleStatus;

    /**
     * 账号回收跳转链接
     */
    public String url;

    public AccountRecycle() {
    }



    /**
     * Order must mirror writeToParcel; reading an int slot as a string would shift every later
     * field.
     */
    protected AccountRecycle(Parcel in) {
        gameId = in.readInt();
        gameName = in.readString();
        gameIcon = in.readString();
        recycleAmt = in.readString();
        recycleStatus = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(gameIcon);
        dest.writeString(recycleAmt);
        dest.writeInt(recycleStatus);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountRecycle> CREATOR = new Creator<AccountRecycle>() {
        @Override
        public AccountRecycle createFromParcel(Parcel in) {
            return new AccountRecycle(in);
        }

        @Override
        public AccountRecycle[] newArray(int size) {
            return new AccountRecycle[size];
        }
    };


    /**
     * A null JSON object yields null. Absent keys become 0 for gameId and recycleStatus and an
     * empty string for the others, and recycleAmt is kept as text rather than parsed to a number.
     */
    public static AccountRecycle parseData(JSONObject dataJson) {
        AccountRecycle item = null;
        if (dataJson != null) {
            item = new AccountRecycle();
            item.gameId = dataJson.optInt("gameId");
            item.gameName = dataJson.optString("gameName");
            item.gameIcon = dataJson.optString("gameIcon");
            item.recycleAmt = dataJson.optString("recycleAmt");
            item.recycleStatus = dataJson.optInt("recycleStatus");
            item.url = dataJson.optString("url");
        }
        return item;
    }

}
