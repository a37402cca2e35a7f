/*
 * Holds one row of the game search list. A row is either a header that carries uiType and title,
 * or a game row that wraps a Game together with an isAdded flag and a displayGameName that may
 * contain highlight markup. Game rows are built from a Game, an installed game record or JSON. The
 * getters fall back to 0, empty text or null when no game is set. Parceling carries only the game
 * and the isAdded flag.
 */
package cn.brivovia.gamemanager.modules.community.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.model.game.Game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 此类用于控件显示
public class SearchGameItem implements Parcelable {

    /**
     * 0 for game rows by default; the two-argument constructor sets another value for header rows.
     */
    public int uiType = 0; // 根据 uiType显示UI
    public Game game;
    public boolean isAdded; // 是否已经添加
    public String title;
    /**
     * Text shown in the row, which may hold HTML font markup. getGameName instead reads the name
     * straight from game.
     */
    public String displayGameName; //游戏高亮名字

    public SearchGameItem() {
    }

    public SearchGameItem(int uiType, String title) {
        this.uiType = uiType;
        this.title = title;
    }

    /**
     * Reads game and then the isAdded byte, in the same order that writeToParcel writes them; the
     * two must stay in step. uiType, title and displayGameName are not restored.
     */
    protected SearchGameItem(Parcel in) {
        game = in.readParcelable(Game.class.getClassLoader());
        isAdded = in.readByte() != 0;
    }

    /**
     * The installed record is converted to a Game, and the record's own gameName becomes the
     * display name.
     */
    public SearchGameItem(InstalledGameVo gameVo) {
        game = gameVo.toGame();
        displayGameName = gameVo.gameName;
    }

    public SearchGameItem(Game game) {
        this.game = game;
        displayGameName = game.getGameName();
    }

    public int getGameId() {
        if (game != null) {
            return game.getGameId();
        }
        return 0;
    }

    public String getGameIconUrl() {
        if (game != null) {
            return game.getIconUrl();
        }
        return "";
    }

    public String getGameName() {
        if (game != null) {
            return game.getGameName();
        }
        return "";
    }

    public void setDisplayGameName(String displayGameName) {
        this.displayGameName = displayGameName;
    }

    public Game getGame() {
        if (game != null) {
            return game;
        }
        return null;
    }

    @Nullable
    public static SearchGameItem parse(JSONObject js) {
        if (js == null) {
            return null;
        }
        SearchGameItem searchGameItem = new SearchGameItem();
        Game g = Game.parse(js);
        if (g != null) {
            searchGameItem.game = g;
            return searchGameItem;
        }
        return null;
    }

    @Nullable
    public static ArrayList<SearchGameItem> parse(@NonNull JSONArray list) {
        ArrayList<SearchGameItem> tempList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            SearchGameItem gameItem = parse(list.optJSONObject(i));
            if (gameItem != null) {
                tempList.add(gameItem);
            }
        }
        if (tempList.size() > 0) {
            return tempList;
        }
        return null;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(game, flags);
        dest.writeByte((byte) (isAdded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchGameItem> CREATOR = new Creator<SearchGameItem>() {
        @Override
        public SearchGameItem createFromParcel(Parcel in) {
            return new SearchGameItem(in);
        }

        @Override
        public SearchGameItem[] newArray(int size) {
            return new SearchGameItem[size];
        }
    };
}
