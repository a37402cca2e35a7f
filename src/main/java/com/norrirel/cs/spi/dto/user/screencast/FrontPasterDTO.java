/*
 * Moves a twelve-field record through an Android Parcel, writing ints and strings in a fixed order
 * and rebuilding through FrontPasterDTOCreator, which calls the Parcel constructor.
 * TextPasterListDTO has the same fields in another order, so their parcels are not
 * interchangeable.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class FrontPasterDTO implements Parcelable {

    public int    fontId;
    public int    aspect;
    public int    id;
    public String preview;
    public String name;
    public int    duration;
    public String desc;
    public int    sort;
    public int    mediaId;
    public String icon;

    public String url;
    public int    type;

    public FrontPasterDTO() {
    }

    /**
     * url and type are read last, after icon, matching the tail of writeToParcel; any field added
     * later must go into both methods at the same position, or every following read misaligns.
     */
    FrontPasterDTO(Parcel in) {
        this.fontId = in.readInt();
        this.aspect = in.readInt();
        this.id = in.readInt();
        this.preview = in.readString();
        this.name = in.readString();
        this.duration = in.readInt();
        this.desc = in.readString();
        this.sort = in.readInt();
        this.mediaId = in.readInt();
        this.icon = in.readString();

        this.url = in.readString();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fontId);
        dest.writeInt(this.aspect);
        dest.writeInt(this.id);
        dest.writeString(this.preview);
        dest.writeString(this.name);
        dest.writeInt(this.duration);
        dest.writeString(this.desc);
        dest.writeInt(this.sort);
        dest.writeInt(this.mediaId);
        dest.writeString(this.icon);

        dest.writeString(this.url);
        dest.writeInt(this.type);
    }

    public static final Parcelable.Creator<FrontPasterDTO> CREATOR = new FrontPasterDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
