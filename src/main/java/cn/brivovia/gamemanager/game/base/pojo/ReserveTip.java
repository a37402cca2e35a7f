/*
 * Carries a reservation tip's content, a popup flag and button text, parsed from JSON and passed
 * between components as a Parcelable.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ReserveTip implements Parcelable {
    public String content;
    public int popup;
    public String btnContent;

    /**
     * Returns null for null input; absent keys take org.json defaults, so a missing popup becomes
     * 0.
     */
    public static ReserveTip parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ReserveTip model = new ReserveTip();
        model.content = jsonObject.optString("content");
        model.popup = jsonObject.optInt("popup");
        model.btnContent = jsonObject.optString("btnContent");
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the order the Parcel constructor reads.
        dest.writeString(this.content);
        dest.writeInt(this.popup);
        dest.writeString(this.btnContent);
    }

    public ReserveTip() {
    }

    protected ReserveTip(Parcel in) {
        this.content = in.readString();
        this.popup = in.readInt();
        this.btnContent = in.readString();
    }

    public static final Parcelable.Creator<ReserveTip> CREATOR = new ReserveTipCreator();

}
