/*
 * Carries eight fields, four ints and four strings, through an Android Parcel; writeToParcel sets
 * the layout and GetTextPasterDTOCreator rebuilds instances by calling the Parcel constructor,
 * which reads it back in step.
 */
package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

public class TextPasterDTO implements Parcelable {
    public          int    sort;
    public          String preview;
    public          String name;
    public          int    type;
    public          String icon;
    public          int    level;
    public          int    id;
    public          String description;

    public TextPasterDTO() {
    }

    /**
     * Order is sort, preview, name, type, icon, level, id, description; PasterInfoDTO holds the
     * same fields in another order, so the two parcel forms cannot be swapped.
     */
    TextPasterDTO(Parcel in) {
        this.sort = in.readInt();
        this.preview = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.icon = in.readString();
        this.level = in.readInt();
        this.id = in.readInt();
        this.description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sort);
        dest.writeString(this.preview);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.icon);
        dest.writeInt(this.level);
        dest.writeInt(this.id);
        dest.writeString(this.description);
    }

    public static final Creator<TextPasterDTO> CREATOR = new GetTextPasterDTOCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
