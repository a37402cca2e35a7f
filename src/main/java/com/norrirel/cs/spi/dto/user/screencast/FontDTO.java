/*
 * Carries a font record's seven fields across an Android Parcel; the Parcel constructor, reached
 * through CREATOR and FontDTOCreator, must read them in the exact order writeToParcel writes them.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class FontDTO implements Parcelable {

    public String banner;
    public int    sort;
    public String name;
    public int    id;
    public String url;
    public String icon;
    public int    level;

    public FontDTO() {
    }

    /**
     * Field order here is String, int, String, int, String, String, int; moving one read without
     * the matching write shifts every later value.
     */
    FontDTO(Parcel in) {
        this.banner = in.readString();
        this.sort = in.readInt();
        this.name = in.readString();
        this.id = in.readInt();
        this.url = in.readString();
        this.icon = in.readString();
        this.level = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner);
        dest.writeInt(this.sort);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeInt(this.level);
    }

    public static final Parcelable.Creator<FontDTO> CREATOR = new FontDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
