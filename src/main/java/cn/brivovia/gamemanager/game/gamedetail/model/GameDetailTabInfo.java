/*
 * Holds a detail page tab's tag and title and passes them between components as a Parcelable.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameDetailTabInfo implements Parcelable {
    public String tabTag;//子Fragment设定的标签
    public String title;//标题

    public GameDetailTabInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as tabTag then title, the order the Parcel constructor reads them. Either may be
        // null.
        dest.writeString(this.tabTag);
        dest.writeString(this.title);
    }

    protected GameDetailTabInfo(Parcel in) {
        this.tabTag = in.readString();
        this.title = in.readString();
    }

    public static final Creator<GameDetailTabInfo> CREATOR = new Creator<GameDetailTabInfo>() {
        @Override
        public GameDetailTabInfo createFromParcel(Parcel source) {
            return new GameDetailTabInfo(source);
        }

        @Override
        public GameDetailTabInfo[] newArray(int size) {
            return new GameDetailTabInfo[size];
        }
    };
}
