/*
 * Pairs a sort type code with its display name and parcels both, the int first and then the
 * string.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentSortType implements Parcelable {

    /**
     * These are known values for type; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_PUBLISH_POST = 0;
    public static final int TYPE_COMMENT = 1;

    public int type;
    public String name;

    public ContentSortType() {
    }

    public static final Parcelable.Creator<ContentSortType> CREATOR = new Parcelable.Creator<ContentSortType>() {
        @Override
        public ContentSortType createFromParcel(Parcel source) {
            return new ContentSortType(source);
        }

        @Override
        public ContentSortType[] newArray(int size) {
            return new ContentSortType[size];
        }
    };

    /**
     * Reads type before name to mirror writeToParcel; swapping the order on only one side would
     * corrupt both fields.
     */
    protected ContentSortType(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
    }
}
