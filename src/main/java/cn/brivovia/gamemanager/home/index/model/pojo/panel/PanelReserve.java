/*
 * Builds a home reservation panel from JSON. parseData keeps every list entry that Game.parse
 * accepts and collects the integer statAdIds when present. It returns the panel only when at least
 * one game was kept. getGameCount reports the game list size. Parcelling appends the game list
 * after the base fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - 预约面板
 */
public class PanelReserve extends AbsPanelData {

    public ArrayList<Game> reserveGameList = new ArrayList<>();

    /**
     * Filled from the statAdIds array, one entry per element. optInt stores 0 for an element that
     * is not a number.
     */
    public ArrayList<Integer> statAdIds = new ArrayList<>();

    public PanelReserve() {
    }

    protected PanelReserve(Parcel in) {
        super(in);
        this.reserveGameList = in.createTypedArrayList(Game.CREATOR);
    }

    public static final Parcelable.Creator<PanelReserve> CREATOR = new PanelReserveCreator();

    @Override
    public int getGameCount() {
        return reserveGameList != null ? reserveGameList.size() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.reserveGameList);
    }

    /**
     * jsonObject must not be null. Returns null when list is missing or no game parses, even if
     * statAdIds had values.
     */
    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject) {

        if (jsonObject.has("list")) {
            JSONArray gameJsonArray = jsonObject.optJSONArray("list");
            PanelReserve panel = new PanelReserve();
            panel.panelType = panelType;
            Game game;
            for (int j = 0; j < gameJsonArray.length(); j++) {
                game = Game.parse(gameJsonArray.optJSONObject(j));
                if (game != null) {
                    panel.reserveGameList.add(game);
                }
            }
            if (jsonObject.has("statAdIds")) {
                JSONArray statAdIdArray = jsonObject.optJSONArray("statAdIds");
                for (int i = 0; i < statAdIdArray.length(); i++) {
                    Integer adId = statAdIdArray.optInt(i);
                    panel.statAdIds.add(adId);
                }
            }
            if (panel.reserveGameList.size() > 0) {
                return panel;
            }
        }

        return null;
    }

}
