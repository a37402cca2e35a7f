/*
 * Holds one game row of a split recommend panel and moves it through a Parcel. The row carries at
 * most one download wrapper, so getGameCount and getDownloadItemDataWrapperList report one item or
 * none. The first-row and last-row flags and the 1-based position let the row be drawn and
 * reported as part of its panel. The parcel constructor reads fields in the order writeToParcel
 * writes them, with booleans stored as single bytes.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * One game row of a recommend panel split into rows (panel type 102); see
 * {@link PanelRecommendGame#splitPanelDataList}.
 */
public class ChildPanelGame extends AbsPanelData {
    public DownLoadItemDataWrapper downLoadItemDataWrapper;
    public boolean isFirstGame;
    public boolean isLastGame;
    /**
     * 1-based position of the game in its panel.
     */
    public int position;
    public String statId;
    public int sourceType;
    /**
     * Parcelled with the row, so after unparcelling it keeps the value it had when it was written.
     */
    public boolean isShown;

    public ChildPanelGame() {
    }

    /**
     * The stat a1 of recommend shows and clicks: the panel's recommend stat id, or the panel stat
     * when the server gave none.
     */
    public String getRecStatA1() {
        // With statId null or "", this falls back to the base class's panel stat a1; with statId
        // "rec1" it returns "rec1".
        return !TextUtils.isEmpty(statId) ? statId : getPanelStatA1();
    }

    @Override
    public int getGameCount() {
        // 1 when the row has a wrapper, otherwise 0.
        return downLoadItemDataWrapper != null ? 1 : 0;
    }

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // Returns null, not an empty list, when there is no game, so callers that iterate the
        // result must check for null.
        if (downLoadItemDataWrapper == null) {
            return null;
        }
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        list.add(downLoadItemDataWrapper);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        // Each boolean takes one byte, 1 for true and 0 for false, and is read back by comparing
        // with 0.
        dest.writeByte((byte) (this.isFirstGame ? 1 : 0));
        dest.writeByte((byte) (this.isLastGame ? 1 : 0));
        dest.writeInt(this.position);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
        dest.writeByte((byte) (this.isShown ? 1 : 0));
    }

    protected ChildPanelGame(Parcel in) {
        super(in);
        // The base fields are read first by super(in), then the fields follow in writeToParcel's
        // order.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.isFirstGame = in.readByte() != 0;
        this.isLastGame = in.readByte() != 0;
        this.position = in.readInt();
        this.statId = in.readString();
        this.sourceType = in.readInt();
        this.isShown = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChildPanelGame> CREATOR = new Parcelable.Creator<ChildPanelGame>() {
        @Override
        public ChildPanelGame createFromParcel(Parcel in) {
            return new ChildPanelGame(in);
        }

        @Override
        public ChildPanelGame[] newArray(int size) {
            return new ChildPanelGame[size];
        }
    };
}
