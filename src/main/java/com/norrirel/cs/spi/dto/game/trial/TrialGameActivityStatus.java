/*
 * Parcels one flag and two int statuses. The boolean has no direct int slot here, so it is written
 * as a single byte, 1 for true and 0 for false.
 */
package com.norrirel.cs.spi.dto.game.trial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Trial activity state of a game for the current user.
 */
public class TrialGameActivityStatus implements Parcelable {

    public boolean deEnable;
    public int deTrailStatus;
    public int deShareStatus;

    public TrialGameActivityStatus() {
    }

    TrialGameActivityStatus(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 gives deEnable true and a written 0
        // gives false.
        deEnable = in.readByte() != 0;
        deTrailStatus = in.readInt();
        deShareStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(deEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(deTrailStatus);
        dest.writeInt(deShareStatus);
    }

    /**
     * CREATOR is an anonymous Creator whose createFromParcel calls the package-private constructor
     * and whose newArray sizes a typed array.
     */
    public static final Creator<TrialGameActivityStatus> CREATOR = new Creator<TrialGameActivityStatus>() {
        @Override
        public TrialGameActivityStatus createFromParcel(Parcel source) {
            return new TrialGameActivityStatus(source);
        }

        @Override
        public TrialGameActivityStatus[] newArray(int size) {
            return new TrialGameActivityStatus[size];
        }
    };
}
