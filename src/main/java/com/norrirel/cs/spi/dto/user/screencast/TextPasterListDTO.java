/*
 * Carries twelve fields through an Android Parcel in a fixed order, rebuilt by
 * GetTextPasterListDTOCreator via the Parcel constructor. FrontPasterDTO has the same fields in
 * another order, so a parcel of one must not be read as the other.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class TextPasterListDTO implements Parcelable {
    public          String name;
    public          int    sort;
    public          int    duration;
    public          int    aspect;
    public          int    id;
    public          int    fontId;
    public          int    type;
    public          String preview;
    public          String icon;
    public          String desc;
    public          String url;
    public          int    mediaId;

    public TextPasterListDTO() {
    }

    /**
     * Starts with a string, then six consecutive ints from sort to type, then four strings and a
     * final int; the six ints share a type, so misordering them corrupts values silently.
     */
    TextPasterListDTO(Parcel in) {
        this.name = in.readString();
        this.sort = in.readInt();
        this.duration = in.readInt();
        this.aspect = in.readInt();
        this.id = in.readInt();
        this.fontId = in.readInt();
        this.type = in.readInt();
        this.preview = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
        this.url = in.readString();
        this.mediaId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeInt(this.duration);
        dest.writeInt(this.aspect);
        dest.writeInt(this.id);
        dest.writeInt(this.fontId);
        dest.writeInt(this.type);
        dest.writeString(this.preview);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeInt(this.mediaId);
    }

    public static final Creator<TextPasterListDTO> CREATOR = new GetTextPasterListDTOCreator();

    /**
     * Returns 0 since nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
