/*
 * Parcels one int and two strings (aspect, md5, download) in that order, with
 * GetMvAspectDTOCreator rebuilding instances through the package-private Parcel constructor.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class MvAspectDTO implements Parcelable {
    public          int    aspect;
    public          String md5;
    public          String download;

    public MvAspectDTO() {
    }

    /**
     * Reads must follow writeToParcel's order; a default-constructed instance parcels aspect as 0
     * and both strings as null.
     */
    MvAspectDTO(Parcel in) {
        this.aspect = in.readInt();
        this.md5 = in.readString();
        this.download = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aspect);
        dest.writeString(this.md5);
        dest.writeString(this.download);
    }

    public static final Creator<MvAspectDTO> CREATOR = new GetMvAspectDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
