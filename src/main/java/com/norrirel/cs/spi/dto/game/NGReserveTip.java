/*
 * Parcels a reservation prompt: an int popup switch followed by the content and button text,
 * written and read in the same order.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约游戏提示
 */
public class NGReserveTip implements Parcelable {

    /**
     * 开关
     */
    public int popup;
    /**
     * 提示内容
     */
    public String content;
    /**
     * 提示内容按钮内容
     */
    public String btnContent;

    public static final Creator<NGReserveTip> CREATOR = new NGReserveTipCreator();

    public NGReserveTip() {
    }

    /**
     * Reads popup as an int first, then the two strings, mirroring writeToParcel; a change on one
     * side must be made on the other.
     */
    NGReserveTip(Parcel in) {
        this.popup = in.readInt();
        this.content = in.readString();
        this.btnContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.popup);
        dest.writeString(this.content);
        dest.writeString(this.btnContent);
    }
}
