/*
 * A game entry in the list, wrapping a Game and a recommendation type. It appends both after the
 * base fields when parcelled, and rebuilds them in the same order through CREATOR.
 */
package cn.brivovia.moneyshield.model.pojo;

import android.os.Parcel;

import cn.brivovia.gamemanager.model.game.Game;

public class GameItemData extends AbsItemData  {

    public Game downLoadItemDataWrapper;
    public int recommendType; // 推荐类型

    public GameItemData() {
        // Only this constructor presets the view type; the Parcel constructor takes viewType from
        // the parcel instead.
        viewType = TYPE_EXPANDABLE_GAME_ITEM;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeInt(this.recommendType);
    }

    protected GameItemData(Parcel in) {
        super(in);
        // Passing Game's class loader lets readParcelable find Game's CREATOR. A null written by
        // writeParcelable comes back as null.
        this.downLoadItemDataWrapper = in.readParcelable(Game.class.getClassLoader());
        this.recommendType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameItemData> CREATOR = new Creator<GameItemData>() {
        @Override
        public GameItemData createFromParcel(Parcel source) {
            return new GameItemData(source);
        }

        @Override
        public GameItemData[] newArray(int size) {
            return new GameItemData[size];
        }
    };
}
