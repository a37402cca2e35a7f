/*
 * Parcels a nine-field record, four ints and five strings, with writeToParcel fixing the layout
 * and GetMvMvDTOCreator rebuilding instances through the Parcel constructor that reads the same
 * layout back.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class MvDTO implements Parcelable {
    public          String name;
    public          int    level;
    public          int    duration;
    public          int    id;
    public          int    sort;
    public          String icon;
    /**
     * Held and parcelled as one plain string; nothing in this class parses it into separate
     * entries.
     */
    public          String aspectList;
    public          String previewMp4;
    public          String previewPic;

    public MvDTO() {
    }

    /**
     * level, duration, id and sort are consecutive ints, so swapping two of these reads raises no
     * error and silently exchanges their values.
     */
    MvDTO(Parcel in) {
        this.name = in.readString();
        this.level = in.readInt();
        this.duration = in.readInt();
        this.id = in.readInt();
        this.sort = in.readInt();
        this.icon = in.readString();
        this.aspectList = in.readString();
        this.previewMp4 = in.readString();
        this.previewPic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeInt(this.duration);
        dest.writeInt(this.id);
        dest.writeInt(this.sort);
        dest.writeString(this.icon);
        dest.writeString(this.aspectList);
        dest.writeString(this.previewMp4);
        dest.writeString(this.previewPic);
    }

    public static final Creator<MvDTO> CREATOR = new GetMvMvDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
