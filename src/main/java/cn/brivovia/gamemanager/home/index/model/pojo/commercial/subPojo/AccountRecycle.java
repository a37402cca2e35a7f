/*
 * Holds one account-value entry and converts it from JSON and to and from a Parcel. parseData
 * copies every field with opt* getters, so missing keys give empty strings or 0. Only a null
 * object yields null. writeToParcel and the parcel constructor walk the fields in one shared
 * order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A game account of the user that can be traded in (account value panel), or a game they played.
 */
public class AccountRecycle implements Parcelable {
    public int gameId;
    public String gameName;
    public String gameIcon;
    /**
     * The value shown for the account, as the server formats it.
     */
    public String recycleAmt;
    /**
     * 0: can be traded in; any other value: being traded in.
     */
    public int recycleStatus;
    /**
     * An empty string, not null, when the server sends no "url".
     */
    public String url;

    /**
     * Null only for a null object. An empty object still gives an entry with gameId 0 and empty
     * strings.
     */
    public static AccountRecycle parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AccountRecycle recycle = new AccountRecycle();
        recycle.gameId = jsonObject.optInt("gameId");
        recycle.gameName = jsonObject.optString("gameName");
        recycle.gameIcon = jsonObject.optString("gameIcon");
        recycle.recycleAmt = jsonObject.optString("recycleAmt");
        // A missing key gives 0, which counts as "can be traded in" under the rule on the field.
        recycle.recycleStatus = jsonObject.optInt("recycleStatus");
        recycle.url = jsonObject.optString("url");
        return recycle;
    }

    public AccountRecycle() {
    }

    protected AccountRecycle(Parcel in) {
        // The order here must match writeToParcel. Swapping two reads of the same type would not
        // fail; it would move values into the wrong fields.
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.gameIcon = in.readString();
        this.recycleAmt = in.readString();
        this.recycleStatus = in.readInt();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.gameIcon);
        dest.writeString(this.recycleAmt);
        dest.writeInt(this.recycleStatus);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<AccountRecycle> CREATOR = new Parcelable.Creator<AccountRecycle>() {
        @Override
        public AccountRecycle createFromParcel(Parcel source) {
            return new AccountRecycle(source);
        }

        @Override
        public AccountRecycle[] newArray(int size) {
            return new AccountRecycle[size];
        }
    };
}
