/*
 * Parcelable form of a font entry with the same seven fields as FontDTO but a different parcel
 * layout, so a parcel written by one cannot be read as the other; GetFontDTOCreator rebuilds
 * instances through the package-private Parcel constructor.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class FontItemDTO implements Parcelable {
    public          int    id;
    public          int    level;
    public          String name;
    public          int    sort;
    public          String banner;
    public          String url;
    public          String icon;

    public FontItemDTO() {
    }

    /**
     * Mirrors writeToParcel step by step: id, level, name, sort, banner, url, icon; null strings
     * round-trip as null.
     */
    FontItemDTO(Parcel in) {
        this.id = in.readInt();
        this.level = in.readInt();
        this.name = in.readString();
        this.sort = in.readInt();
        this.banner = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeString(this.banner);
        dest.writeString(this.url);
        dest.writeString(this.icon);
    }

    public static final Creator<FontItemDTO> CREATOR = new GetFontDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
