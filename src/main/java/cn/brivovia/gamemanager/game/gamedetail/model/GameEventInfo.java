/*
 * Collects a game's timeline events from one or more answers and carries them across Parcels.
 * putGameEventByJsonObject is called once per answer with that answer's past-or-future flag and
 * appends to gameEvents. hasGameEvent tells whether any event arrived.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The event timeline card of the detail page: past and future events, in the order they were put.
 */
public class GameEventInfo implements Parcelable {
    public List<GameEvent> gameEvents = new ArrayList<>();

    public GameEventInfo() {
    }

    protected GameEventInfo(Parcel in) {
        // Fills the list created by the field initializer; entries come back in the order
        // writeTypedList wrote them.
        in.readTypedList(gameEvents, GameEvent.CREATOR);
    }

    /**
     * Adds the events of one combined-request answer ({"data": {"list": [...]}}); a missing answer
     * adds nothing.
     */
    public void putGameEventByJsonObject(JSONObject json, boolean isOld) {
        if (json == null || json.optJSONObject("data") == null) {
            return;
        }
        // Putting the same answer twice adds its events twice, and nothing sorts or merges them.
        JSONArray list = json.optJSONObject("data").optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            // Non-object entries give null from optJSONObject, and the check below drops them.
            GameEvent event = GameEvent.parse(list.optJSONObject(i), isOld);
            if (event != null) {
                gameEvents.add(event);
            }
        }
    }

    public boolean hasGameEvent() {
        return !gameEvents.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gameEvents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameEventInfo> CREATOR = new Creator<GameEventInfo>() {
        @Override
        public GameEventInfo createFromParcel(Parcel in) {
            return new GameEventInfo(in);
        }

        @Override
        public GameEventInfo[] newArray(int size) {
            return new GameEventInfo[size];
        }
    };
}
