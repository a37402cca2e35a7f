/*
 * Wraps one marquee message and moves it between JSON and a Parcel. parseData returns null only
 * for a null object, and a missing "msg" becomes an empty string.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One line of the "accounts traded in lately" marquee; msg is html.
 */
public class AccountRecycled implements Parcelable {
    /**
     * Kept as raw text here; turning it into styled text is left to whoever displays it.
     */
    public String msg;

    public static AccountRecycled parseData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AccountRecycled recycled = new AccountRecycled();
        recycled.msg = jsonObject.optString("msg");
        return recycled;
    }

    public AccountRecycled() {
    }

    protected AccountRecycled(Parcel in) {
        // The parcel carries this single string and nothing else.
        this.msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
    }

    public static final Parcelable.Creator<AccountRecycled> CREATOR = new Parcelable.Creator<AccountRecycled>() {
        @Override
        public AccountRecycled createFromParcel(Parcel source) {
            return new AccountRecycled(source);
        }

        @Override
        public AccountRecycled[] newArray(int size) {
            return new AccountRecycled[size];
        }
    };
}
