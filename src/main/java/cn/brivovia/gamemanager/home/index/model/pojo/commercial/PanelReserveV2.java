/*
 * Builds the reservable-games panel from a server panel object and carries it between components
 * through a Parcel. parseData reads the "list" array entry by entry through Game.parse and keeps
 * only the entries that parse. As a result, a panel that comes back non-null always holds at least
 * one game. The parcel constructor must read in the same order that writeToParcel writes: the base
 * class's fields first, then the game list.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 新游预约面板 (type 27), the games that can be reserved, shown as a horizontal grid.
 */
public class PanelReserveV2 extends AbsPanelData {

    /**
     * Starts empty so parseData can append to it directly; the parcel constructor replaces it with
     * a freshly read list.
     */
    public ArrayList<Game> reserveGameList = new ArrayList<>();

    public PanelReserveV2() {
    }

    /**
     * Null when "list" is missing or none of its items parse into a game.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json) {
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return null;
        }
        PanelReserveV2 panel = new PanelReserveV2();
        panel.panelType = panelType;
        for (int i = 0; i < array.length(); i++) {
            // An entry for which Game.parse returns null is skipped. A "list" of three entries
            // with one bad entry yields a panel of two games.
            Game game = Game.parse(array.optJSONObject(i));
            if (game != null) {
                panel.reserveGameList.add(game);
            }
        }
        return panel.reserveGameList.isEmpty() ? null : panel;
    }

    @Override
    public int getGameCount() {
        // Counts only the games that parsed, not the length of the server's "list".
        return reserveGameList.size();
    }

    protected PanelReserveV2(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the list after the base fields.
        this.reserveGameList = in.createTypedArrayList(Game.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.reserveGameList);
    }

    public static final Parcelable.Creator<PanelReserveV2> CREATOR = new Parcelable.Creator<PanelReserveV2>() {
        @Override
        public PanelReserveV2 createFromParcel(Parcel source) {
            return new PanelReserveV2(source);
        }

        @Override
        public PanelReserveV2[] newArray(int size) {
            return new PanelReserveV2[size];
        }
    };
}
