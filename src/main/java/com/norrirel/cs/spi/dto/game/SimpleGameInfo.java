/*
 * Parcels an int gameId followed by the strings gameName and iconUrl. The package-private
 * constructor reads them in the same order, which keeps the two sides in step.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Short game info attached to a feed video.
 */
public class SimpleGameInfo implements Parcelable {

    public int gameId;
    public String gameName;
    public String iconUrl;

    public SimpleGameInfo() {
    }

    SimpleGameInfo(Parcel in) {
        gameId = in.readInt();
        gameName = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
    }

    public static final Creator<SimpleGameInfo> CREATOR = new SimpleGameInfoCreator();
}
