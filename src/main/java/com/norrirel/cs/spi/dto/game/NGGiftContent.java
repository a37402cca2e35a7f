/*
 * Parcels two strings, title then content, read back in that order. CREATOR, an
 * NGGiftContentCreator, is the field Android looks up to rebuild it.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gift content item of a game reservation.
 */
public class NGGiftContent implements Parcelable {

    public String title;
    public String content;

    public NGGiftContent() {
    }

    NGGiftContent(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<NGGiftContent> CREATOR = new NGGiftContentCreator();
}
