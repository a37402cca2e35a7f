/*
 * Holds a game's id, name and icon url, built from a JSON object by parse or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor must keep the same field order: the
 * int id first, then the name, then the icon url.
 */
package cn.brivovia.gamemanager.home.category.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A hot game shown in the header of a category's game list.
 */
public class AdpGame implements Parcelable {
    private int gameId;
    private String gameName;
    private String iconUrl;

    public AdpGame() {
    }

    /**
     * Returns null for a null object, so AdpGamesInfo.parse can skip that entry. Missing keys give
     * 0 for the id and an empty string for the two text fields, as optInt and optString do.
     */
    public static AdpGame parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdpGame game = new AdpGame();
        game.gameId = json.optInt("gameId");
        game.gameName = json.optString("gameName");
        game.iconUrl = json.optString("iconUrl");
        return game;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    protected AdpGame(Parcel in) {
        gameId = in.readInt();
        gameName = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
    }

    public static final Parcelable.Creator<AdpGame> CREATOR = new Parcelable.Creator<AdpGame>() {
        @Override
        public AdpGame createFromParcel(Parcel in) {
            return new AdpGame(in);
        }

        @Override
        public AdpGame[] newArray(int size) {
            return new AdpGame[size];
        }
    };
}
