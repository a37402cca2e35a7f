/*
 * Parcels an int fid followed by two strings, name then imageUrl. The constructor reads them back
 * in exactly that order, and changing one side alone shifts every later field.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hot board of the search page.
 */
public class HotBoardDTO implements Parcelable {

    public int fid;
    public String name;
    public String imageUrl;

    public HotBoardDTO() {
    }

    HotBoardDTO(Parcel in) {
        fid = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fid);
        dest.writeString(name);
        dest.writeString(imageUrl);
    }

    public static final Creator<HotBoardDTO> CREATOR = new HotBoardDTOCreator();
}
