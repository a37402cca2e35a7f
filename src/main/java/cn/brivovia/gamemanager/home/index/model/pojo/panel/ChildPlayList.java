/*
 * Holds one row of a split play-list panel and moves it through a Parcel. On write the pair is
 * flattened into two parcelables, and a null pair is written as two nulls. On read the pair is
 * rebuilt from those two values. isLastItem marks the row that ends the panel.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;

/**
 * A row of a split play-list panel (type 103): one or two play lists side by side.
 */
public class ChildPlayList extends AbsPanelData {

    /**
     * The play lists of one row; the second is null when the row holds only one.
     */
    public static class PlayListPair {
        public PlayListGameListItem playListGameListItem1;
        public PlayListGameListItem playListGameListItem2;

        public PlayListPair(PlayListGameListItem first, PlayListGameListItem second) {
            this.playListGameListItem1 = first;
            this.playListGameListItem2 = second;
        }
    }

    /**
     * Null when the row carries no play lists.
     */
    public PlayListPair playListItem;

    public boolean isLastItem;

    public ChildPlayList() {
    }

    protected ChildPlayList(Parcel in) {
        super(in);
        PlayListGameListItem first = in.readParcelable(PlayListGameListItem.class.getClassLoader());
        PlayListGameListItem second = in.readParcelable(PlayListGameListItem.class.getClassLoader());
        // A null first item means no pair was written, so the field comes back null rather than as
        // a pair of nulls. A second item without a first is dropped the same way.
        this.playListItem = first == null ? null : new PlayListPair(first, second);
        this.isLastItem = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both slots are always written, even when empty, so the reader's two reads stay aligned.
        dest.writeParcelable(playListItem == null ? null : playListItem.playListGameListItem1, flags);
        dest.writeParcelable(playListItem == null ? null : playListItem.playListGameListItem2, flags);
        // Written last, after both play-list slots, matching the constructor.
        dest.writeByte(this.isLastItem ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ChildPlayList> CREATOR = new Parcelable.Creator<ChildPlayList>() {
        @Override
        public ChildPlayList createFromParcel(Parcel source) {
            return new ChildPlayList(source);
        }

        @Override
        public ChildPlayList[] newArray(int size) {
            return new ChildPlayList[size];
        }
    };
}
