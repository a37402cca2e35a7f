/*
 * Holds one recommend block of the detail page, with its games ready for download buttons, and
 * carries it across Parcels. parse reads the slot, title and list from the block's JSON and wraps
 * each game it can read. The Parcel constructor and writeToParcel move the same three fields in
 * one order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One recommend block of the game detail page: its ad slot, its title ("name#rest" form) and
 * its games, wrapped for the download buttons.
 */
public class GameFreeBlock implements Parcelable {
    public String slotId;
    public String recommendName;
    public ArrayList<DownLoadItemDataWrapper> gameList = new ArrayList<>();

    public GameFreeBlock() {
    }

    /**
     * Returns null for a null object; list entries that are not games are skipped.
     */
    public static GameFreeBlock parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        GameFreeBlock block = new GameFreeBlock();
        // A missing slotId or recommendName becomes an empty string, not null.
        block.slotId = object.optString("slotId");
        block.recommendName = object.optString("recommendName");
        JSONArray list = object.optJSONArray("list");
        // A block without a list keeps the empty list from the field initializer, so gameList is
        // not null after parse.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // An entry is kept only if it is a JSON object and Game.parse gives a game; a
                // failed entry is skipped and the rest keep their order.
                Game game = item == null ? null : Game.parse(item);
                if (game != null) {
                    block.gameList.add(DownLoadItemDataWrapper.wrapper(game));
                }
            }
        }
        return block;
    }

    protected GameFreeBlock(Parcel in) {
        this.slotId = in.readString();
        this.recommendName = in.readString();
        // Replaces the initializer's list with a new one holding the wrapped games in written
        // order.
        this.gameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slotId);
        dest.writeString(this.recommendName);
        dest.writeTypedList(this.gameList);
    }

    public static final Creator<GameFreeBlock> CREATOR = new Creator<GameFreeBlock>() {
        @Override
        public GameFreeBlock createFromParcel(Parcel source) {
            return new GameFreeBlock(source);
        }

        @Override
        public GameFreeBlock[] newArray(int size) {
            return new GameFreeBlock[size];
        }
    };
}
