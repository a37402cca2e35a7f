/*
 * A game list item that can be sent through a Parcel, adding a group flag and group name to the
 * fields of DownLoadItemDataWrapper.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;

public class GameEvent extends DownLoadItemDataWrapper {
    public boolean isEventGroup;
    public String groupName;
    public int startDay = -1;

    private GameEvent() {
    }


    /**
     * Reads in the order writeToParcel writes: superclass fields, then the flag byte, then the
     * name; startDay is not parcelled, so it is back at -1 after reading.
     */
    GameEvent(Parcel in) {
        super(in);
        isEventGroup = in.readByte() != 0;
        groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isEventGroup ? 1 : 0));
        dest.writeString(groupName);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * 将一个Game包装成GameEvent对象
     */
    public static GameEvent wrapperGameEvent(Game game) {
        // A null game gives an empty event, and isOld is copied only when pkgBase is present.
        GameEvent gameEvent = new GameEvent();
        if (game != null) {
            gameEvent.game = game;
            if (game.pkgBase != null) {
                gameEvent.isOld = game.pkgBase.isOld;
            }
        }
        return gameEvent;
    }


    public static final Parcelable.Creator<GameEvent> CREATOR = new GameEventCreator();
}
