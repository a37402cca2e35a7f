/*
 * Carries one text field through a Parcel. The Parcel constructor that CREATOR uses and
 * writeToParcel must read and write the same fields in the same order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏必读：the readme text (HTML) shown on the detail page of a simple game.
 */
public class PlayerMustReadInfo implements Parcelable {
    public String description;

    public PlayerMustReadInfo() {
    }

    PlayerMustReadInfo(Parcel in) {
        this.description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null description is written as null and read back as null.
        dest.writeString(this.description);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<PlayerMustReadInfo> CREATOR = new PlayerMustReadInfoCreator();
}
