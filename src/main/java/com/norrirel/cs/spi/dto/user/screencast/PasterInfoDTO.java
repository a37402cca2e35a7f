/*
 * Carries eight fields through an Android Parcel; PasterInfoDTOCreator builds instances by calling
 * the Parcel constructor, which reads back exactly what writeToParcel wrote.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder whose fields match TextPasterDTO but in its own Parcel order.
 */
public class PasterInfoDTO implements Parcelable {

    public int    level;
    public int    sort;
    public String description;
    public String name;
    public int    id;
    public String icon;
    public String preview;
    public int    type;

    public PasterInfoDTO() {
    }

    /**
     * Layout is int, int, String, String, int, String, String, int; a TextPasterDTO parcel starts
     * with an int then a String, so reading one with this constructor would misalign from the
     * second field.
     */
    PasterInfoDTO(Parcel in) {
        this.level = in.readInt();
        this.sort = in.readInt();
        this.description = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
        this.icon = in.readString();
        this.preview = in.readString();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.sort);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.preview);
        dest.writeInt(this.type);
    }

    /**
     * Android looks up this static field by name when unparcelling.
     */
    public static final Parcelable.Creator<PasterInfoDTO> CREATOR = new PasterInfoDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
