/*
 * Wraps extra game data: an expectation count and a nested BiuBiuInfo link entry. parse builds it
 * from JSON, and it is passed between components as a Parcelable.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.ext.BiuBiuInfo;

import org.json.JSONObject;

public class GameExo implements Parcelable {

    public long expectationCount;


    //biubiu链接入口数据
    public BiuBiuInfo biuBiuInfo;

    public GameExo() {
    }

    protected GameExo(Parcel in) {
        this.biuBiuInfo = in.readParcelable(BiuBiuInfo.class.getClassLoader());
        this.expectationCount = in.readLong();
    }

    /**
     * Returns null only for a null input. Otherwise the biubiuInfo object, which may be null when
     * absent, goes to BiuBiuInfo.parse, and a missing expectationCount becomes 0.
     */
    public static GameExo parse(JSONObject json) {

        if (null != json) {
            JSONObject object = json.optJSONObject("biubiuInfo");
            GameExo exo = new GameExo();
            exo.biuBiuInfo = BiuBiuInfo.parse(object);
            exo.expectationCount = json.optLong("expectationCount");
            return exo;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The nested parcelable is written first and the count second. The Parcel constructor
        // reads them back in this same order.
        dest.writeParcelable(this.biuBiuInfo, flags);
        dest.writeLong(this.expectationCount);
    }

    public static final Creator<GameExo> CREATOR = new Creator<GameExo>() {
        @Override
        public GameExo createFromParcel(Parcel source) {
            return new GameExo(source);
        }

        @Override
        public GameExo[] newArray(int size) {
            return new GameExo[size];
        }
    };
}
