/*
 * Carries the message returned after an account recycling action, built from JSON by parseData or
 * passed between components as a Parcel holding that single string.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 账号交易 回收操作结果
 */
public class AccountRecycled implements Parcelable {

    /**
     * Result text; parseData sets it to an empty string when the key is absent.
     */
    public String msg;

    public AccountRecycled() {
    }

    protected AccountRecycled(Parcel in) {
        msg = in.readString();
    }

    public static final Creator<AccountRecycled> CREATOR = new Creator<AccountRecycled>() {
        @Override
        public AccountRecycled createFromParcel(Parcel in) {
            return new AccountRecycled(in);
        }

        @Override
        public AccountRecycled[] newArray(int size) {
            return new AccountRecycled[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }

    /**
     * Returns null only when the JSON object itself is null; otherwise it always returns an
     * instance.
     */
    public static AccountRecycled parseData(JSONObject dataJson) {
        AccountRecycled item = null;
        if (dataJson != null) {
            item = new AccountRecycled();
            item.msg = dataJson.optString("msg");
        }
        return item;
    }
}
