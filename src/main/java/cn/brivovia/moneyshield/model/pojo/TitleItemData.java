/*
 * A section-title entry with a title, a jump link and a decoration flag. Its viewType is preset to
 * TYPE_TITLE, and it parcels these three fields after the base fields, restoring them through
 * CREATOR.
 */
package cn.brivovia.moneyshield.model.pojo;

import android.os.Parcel;

public class TitleItemData extends AbsItemData {

    public static final Creator<TitleItemData> CREATOR = new Creator<TitleItemData>() {
        @Override
        public TitleItemData createFromParcel(Parcel source) {
            return new TitleItemData(source);
        }

        @Override
        public TitleItemData[] newArray(int size) {
            return new TitleItemData[size];
        }
    };

    public String title;
    public String jumpUrl;
    /**
     * The true default applies only to the no-arg constructor; the Parcel constructor overwrites
     * it with the parcelled value.
     */
    public boolean showItemDecoration = true;

    public TitleItemData() {
        viewType = TYPE_TITLE;
    }

    protected TitleItemData(Parcel in) {
        super(in);
        this.title = in.readString();
        this.jumpUrl = in.readString();
        // The flag travels as a single byte written as 1 or 0; any nonzero byte reads back as
        // true.
        this.showItemDecoration = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.jumpUrl);
        dest.writeByte(this.showItemDecoration ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
