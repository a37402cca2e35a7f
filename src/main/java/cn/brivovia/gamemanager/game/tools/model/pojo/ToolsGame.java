package cn.brivovia.gamemanager.game.tools.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A game of the assist-tool list, wrapped for the download button; the last row of the list has
 * isLast set (it draws no divider).
 */
public class ToolsGame implements Parcelable {

    public DownLoadItemDataWrapper itemDataWrapper;

    public boolean isLast;

    public ToolsGame() {
    }

    /**
     * Entries that fail to parse are skipped; a null or empty array gives an empty list.
     */
    public static ArrayList<ToolsGame> parse(JSONArray array) {
        ArrayList<ToolsGame> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Game game = Game.parse(array.optJSONObject(i));
            if (game != null) {
                ToolsGame toolsGame = new ToolsGame();
                toolsGame.itemDataWrapper = DownLoadItemDataWrapper.wrapper(game);
                list.add(toolsGame);
            }
        }
        if (!list.isEmpty()) {
            list.get(list.size() - 1).isLast = true;
        }
        return list;
    }

    protected ToolsGame(Parcel in) {
        this.itemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.isLast = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.itemDataWrapper, flags);
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ToolsGame> CREATOR = new Creator<ToolsGame>() {
        @Override
        public ToolsGame createFromParcel(Parcel source) {
            return new ToolsGame(source);
        }

        @Override
        public ToolsGame[] newArray(int size) {
            return new ToolsGame[size];
        }
    };
}
