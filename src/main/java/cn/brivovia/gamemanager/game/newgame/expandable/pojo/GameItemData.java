/*
 * Row data for one game in the expandable list, pairing a download-button wrapper with a
 * recommendation type.
 */
package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 游戏item数据类
 *
 */
public class GameItemData extends AbsItemData{

    public DownLoadItemDataWrapper downLoadItemDataWrapper;

    /**
     * 新游推荐类型
     */
    public int recommendType;

    /**
     * Fixes the row type so the adapter draws this as an expandable game item; the Parcel
     * constructor takes viewType from the parcel instead.
     */
    public GameItemData(){
        viewType = AbsItemData.TYPE_EXPANDABLE_GAME_ITEM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the wrapper and the type, matching the read order in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeInt(this.recommendType);
    }

    protected GameItemData(Parcel in) {
        super(in);
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.recommendType = in.readInt();
    }

    public static final Parcelable.Creator<GameItemData> CREATOR = new GameItemDataCreator();
}
