/*
 * A category tab as a Parcelable: id, name, selected flag and stat name go into the Parcel as int,
 * string, byte and string in that order, and the Parcel constructor reads them back in the same
 * order.
 */
package cn.brivovia.gamemanager.model.content.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 内容分类标签（如游戏专区视频的分类 tab）；selected 为当前选中项
 */
public class TagCategory implements Parcelable {
    public int categoryId;
    public String categoryName;
    public boolean selected;
    /**
     * The tab's stat name, reported as the column element name and sent with its list request.
     */
    public String stat;

    public TagCategory() {
    }

    /**
     * Reads must follow writeToParcel's order: categoryId, categoryName, selected, stat. Adding a
     * field means adding it at the same position on both sides.
     */
    protected TagCategory(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
        // Any nonzero byte reads as selected; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
        stat = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        // The flag goes into the Parcel as one byte: 1 when selected, 0 otherwise.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(stat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds tabs through the Parcel constructor; newArray gives a null-filled array of the
     * asked size.
     */
    public static final Creator<TagCategory> CREATOR = new Creator<TagCategory>() {
        @Override
        public TagCategory createFromParcel(Parcel in) {
            return new TagCategory(in);
        }

        @Override
        public TagCategory[] newArray(int size) {
            return new TagCategory[size];
        }
    };
}
