/*
 * Holds the tip shown after a reservation succeeds. It is parsed from JSON and passed between
 * components as a Parcelable in the order content, popup, btnContent.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ReserveTip implements Parcelable {

    public String content;// 预约成功后的提示文本
    public int popup;// 是否二次弹框
    public String btnContent;

    public ReserveTip() {

    }

    /**
     * Returns null for null input, so callers must check the result. Otherwise a missing key
     * becomes an empty string or 0.
     */
    public static ReserveTip parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ReserveTip rt = new ReserveTip();
        rt.content = jsonObject.optString("content");
        rt.popup = jsonObject.optInt("popup");
        rt.btnContent = jsonObject.optString("btnContent");
        return rt;
    }

    public static final Creator<ReserveTip> CREATOR = new Creator<ReserveTip>() {
        @Override
        public ReserveTip createFromParcel(Parcel source) {
            return new ReserveTip(source);
        }

        @Override
        public ReserveTip[] newArray(int size) {
            return new ReserveTip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.popup);
        dest.writeString(this.btnContent);
    }

    /**
     * Reads the three fields in the same order writeToParcel writes them.
     */
    protected ReserveTip(Parcel in) {
        this.content = in.readString();
        this.popup = in.readInt();
        this.btnContent = in.readString();
    }
}
