/*
 * Wraps a Game parsed from JSON for tool-game lists and marks the entry that came from the last
 * slot of its array. Only the wrapped Game is written to and read from a Parcel.
 */
package cn.brivovia.gamemanager.page.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.model.game.Game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolsGame implements Parcelable {

    public Game itemDataWrapper;

    /**
     * 是不是最后一个
     */
    public boolean isLast = false;

    public ToolsGame() {}

    /**
     * Only the Game is read back, so a restored copy always has isLast false.
     */
    protected ToolsGame(Parcel in) {
        itemDataWrapper = in.readParcelable(Game.class.getClassLoader());
    }

    @Nullable
    public static ToolsGame parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        ToolsGame entry = new ToolsGame();
        entry.itemDataWrapper = Game.parse(object);
        return entry;
    }

    @Nullable
    public static ArrayList<ToolsGame> parse(@NonNull JSONArray object) {
        ArrayList<ToolsGame> gameList = new ArrayList<>();
        ToolsGame entry;
        // isLast is set only for the entry at the array's last index. If that slot is not an
        // object, optJSONObject gives null, parse skips it, and no entry is flagged.
        for (int i = 0; i < object.length(); i++) {
            entry = parse(object.optJSONObject(i));
            if (entry != null) {
                entry.isLast = i == object.length() - 1;
                gameList.add(entry);
            }
        }

        // When nothing was parsed the method returns null rather than an empty list, so an empty
        // array gives null.
        if (gameList.size()>0){
            return gameList;
        }
        return null;
    }

    public static final Creator<ToolsGame> CREATOR = new Creator<ToolsGame>() {
        @Override
        public ToolsGame createFromParcel(Parcel in) {
            return new ToolsGame(in);
        }

        @Override
        public ToolsGame[] newArray(int size) {
            return new ToolsGame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(itemDataWrapper, flags);
    }
}
