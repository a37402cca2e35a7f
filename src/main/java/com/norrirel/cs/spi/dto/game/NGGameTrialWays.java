package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trial way of a game: the login way and its trial id.
 */
public class NGGameTrialWays implements Parcelable {

    public int wayId;
    public String trialId;

    public NGGameTrialWays() {
    }

    NGGameTrialWays(Parcel in) {
        wayId = in.readInt();
        trialId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wayId);
        dest.writeString(trialId);
    }

    public static final Creator<NGGameTrialWays> CREATOR = new NGGameTrialWaysCreator();
}
