/*
 * Wraps a flag and a nested Game taken from the JSON shape in the class comment, and parcels both
 * so the nested game travels with it. parse hands the biubiuGameInfo object to Game.parse, and the
 * Parcel constructor reads the byte and then the parcelable, in the order writeToParcel writes
 * them.
 */
package cn.brivovia.gamemanager.model.game.ext;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;

import org.json.JSONObject;

/**
 * @Description
 #   "isBiuBiuGame": true,
 #   "biubiuGameInfo": {实体类}
 */

public class BiuBiuInfo implements Parcelable {

    public boolean isBiuBiuGame;
    public Game biubiuGame;

    public BiuBiuInfo() {
    }

    public static BiuBiuInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BiuBiuInfo biuBiuInfo = new BiuBiuInfo();
        // optBoolean gives false when the key is missing.
        biuBiuInfo.isBiuBiuGame = jsonObject.optBoolean("isBiuBiuGame");
        biuBiuInfo.biubiuGame = Game.parse(jsonObject.optJSONObject("biubiuGameInfo"));
        return biuBiuInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false, and the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isBiuBiuGame ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.biubiuGame, flags);
    }

    protected BiuBiuInfo(Parcel in) {
        this.isBiuBiuGame = in.readByte() != 0;
        // The class loader must be able to resolve Game, the type written by writeParcelable
        // above.
        this.biubiuGame = in.readParcelable(Game.class.getClassLoader());
    }

    public static final Parcelable.Creator<BiuBiuInfo> CREATOR = new Parcelable.Creator<BiuBiuInfo>() {
        @Override
        public BiuBiuInfo createFromParcel(Parcel source) {
            return new BiuBiuInfo(source);
        }

        @Override
        public BiuBiuInfo[] newArray(int size) {
            return new BiuBiuInfo[size];
        }
    };
}
