/*
 * Holds the gift blocks and recommend column data for a game detail page's free block, parsed from
 * JSON and carried as a Parcelable. parse builds the blocks from the "list" array and leaves the
 * recommend fields at their defaults.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼包展示
 */


public class GameFreeBlockInfo implements Parcelable {

    public Game game;
    /**
     * Holds only the blocks for which GameFreeBlock.parse returned non-null.
     */
    public ArrayList<GameFreeBlock> blocks = new ArrayList();

    /**
     * The recommend column the detail page's free block shows, the context its next pages are
     * requested with, and its games; gameList grows as pages are fetched, columnIndex is the page
     * of four shown, and hasChange is set once the user has paged.
     */
    public RecommendColumn recommendColumn;
    public RecommendContext recommendContext;
    public ArrayList<Game> gameList = new ArrayList<>();
    public int columnIndex;
    public boolean hasChange;


    public GameFreeBlockInfo() {

    }

    protected GameFreeBlockInfo(Parcel in) {
        this.blocks = in.createTypedArrayList(GameFreeBlock.CREATOR);
        this.recommendColumn = in.readParcelable(RecommendColumn.class.getClassLoader());
        this.recommendContext = in.readParcelable(RecommendContext.class.getClassLoader());
        this.gameList = in.createTypedArrayList(Game.CREATOR);
        this.columnIndex = in.readInt();
        this.hasChange = in.readByte() != 0;
    }

    public static final Creator<GameFreeBlockInfo> CREATOR = new Creator<GameFreeBlockInfo>() {
        @Override
        public GameFreeBlockInfo createFromParcel(Parcel source) {
            return new GameFreeBlockInfo(source);
        }

        @Override
        public GameFreeBlockInfo[] newArray(int size) {
            return new GameFreeBlockInfo[size];
        }
    };

    /**
     * Never returns null: a null object, or one without a "list" array, gives an empty instance.
     * Entries for which GameFreeBlock.parse returns null are dropped, so the block count can be
     * smaller than the list length.
     */
    public static GameFreeBlockInfo parse(JSONObject o) {
        GameFreeBlockInfo freeBlockInfo = null;

        if (o != null && o.optJSONArray("list") != null) {
            JSONArray list = o.optJSONArray("list");
            freeBlockInfo = new GameFreeBlockInfo();
            for (int i = 0; i < list.length(); i++) {
                GameFreeBlock result = GameFreeBlock.parse(list.optJSONObject(i));
                if (result != null) {
                    freeBlockInfo.blocks.add(result);
                }
            }

        } else {
            freeBlockInfo = new GameFreeBlockInfo();
        }
        return freeBlockInfo;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order blocks, recommendColumn, recommendContext, gameList, columnIndex,
        // hasChange, which the Parcel constructor reads back one for one.
        dest.writeTypedList(this.blocks);
        dest.writeParcelable(this.recommendColumn, flags);
        dest.writeParcelable(this.recommendContext, flags);
        dest.writeTypedList(this.gameList);
        dest.writeInt(this.columnIndex);
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.hasChange ? (byte) 1 : (byte) 0);
    }
}
