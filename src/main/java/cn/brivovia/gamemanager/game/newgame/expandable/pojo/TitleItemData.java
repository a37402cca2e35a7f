package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import android.os.Parcel;

/**
 * A title row of the expandable game list (viewType TYPE_TITLE unless the caller sets another):
 * its text, an optional link, and whether the row draws its decoration.
 */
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
    public boolean showItemDecoration = true;

    public TitleItemData() {
        viewType = TYPE_TITLE;
    }

    protected TitleItemData(Parcel in) {
        super(in);
        this.title = in.readString();
        this.jumpUrl = in.readString();
        this.showItemDecoration = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.jumpUrl);
        dest.writeByte(this.showItemDecoration ? (byte) 1 : (byte) 0);
    }
}
