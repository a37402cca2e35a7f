/*
 * Models one event of a game's timeline and carries it across Parcels. parse builds it from one
 * list entry and takes the past-or-future flag from the caller rather than from the time. The
 * Parcel constructor reads back what writeToParcel wrote, in the same order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of a game's event timeline (open test, release, ...): its start time and title, and
 * whether it lies in the past.
 */
public class GameEvent implements Parcelable {
    public String title;
    public String beginTime;
    public boolean isOld;

    public GameEvent() {
    }

    public static GameEvent parse(JSONObject jsonObject, boolean isOld) {
        // Returns null for a null entry, so a list holding a non-object skips it; a missing title
        // or time becomes an empty string.
        if (jsonObject == null) {
            return null;
        }
        GameEvent event = new GameEvent();
        event.title = jsonObject.optString("title");
        event.beginTime = jsonObject.optString("beginTime");
        event.isOld = isOld;
        return event;
    }

    protected GameEvent(Parcel in) {
        title = in.readString();
        beginTime = in.readString();
        isOld = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(beginTime);
        dest.writeByte((byte) (isOld ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameEvent> CREATOR = new Creator<GameEvent>() {
        @Override
        public GameEvent createFromParcel(Parcel in) {
            return new GameEvent(in);
        }

        @Override
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };
}
