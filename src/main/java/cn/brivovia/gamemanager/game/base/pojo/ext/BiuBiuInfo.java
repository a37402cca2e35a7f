/*
 * Carries a game's BiuBiu flag and the linked game, built from JSON by parse and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, a byte for the flag and then the nested game, or reading a parcel back
 * gives the wrong values.
 */
package cn.brivovia.gamemanager.game.base.pojo.ext;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;

import org.json.JSONObject;

public class BiuBiuInfo implements Parcelable {
    public boolean isBiuBiuGame;
    public Game biubiuGame;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isBiuBiuGame ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.biubiuGame, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BiuBiuInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; Game's class loader is passed so the
     * nested Parcelable can be found when it is read back.
     */
    protected BiuBiuInfo(Parcel in) {
        this.isBiuBiuGame = in.readByte() != 0;
        this.biubiuGame = in.readParcelable(Game.class.getClassLoader());
    }

    public static final Creator<BiuBiuInfo> CREATOR = new Creator<BiuBiuInfo>() {
        @Override
        public BiuBiuInfo createFromParcel(Parcel source) {
            return new BiuBiuInfo(source);
        }

        @Override
        public BiuBiuInfo[] newArray(int size) {
            return new BiuBiuInfo[size];
        }
    };

    public static BiuBiuInfo parse(JSONObject jsonObject) {
        // A null object gives a null result rather than an empty info.
        if (jsonObject == null) {
            return null;
        }

        BiuBiuInfo info = new BiuBiuInfo();
        // optBoolean gives false when the key is missing or not a boolean.
        info.isBiuBiuGame = jsonObject.optBoolean("isBiuBiuGame");
        info.biubiuGame = Game.parse(jsonObject.optJSONObject("biubiuGameInfo"));

        return info;
    }
}
