/*
 * Holds one game parsed from a keyed JSON module and passes it between components as a Parcelable.
 * parse walks root[key] to data.list, takes the first list entry as the game, then passes that
 * game and the data object to PayFirstHelper.applyPaymentInfo.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDetail implements Parcelable {
    public Game game;
    public boolean hasForum;

    /**
     * Never returns null: a missing key, data or list leaves game null, yet the payment call still
     * runs whenever data exists, even when game is null.
     */
    public static GameDetail parse(JSONObject root, String key) {
        GameDetail model = new GameDetail();
        JSONObject module = root.optJSONObject(key);
        if (module != null) {
            JSONObject data = module.optJSONObject("data");
            if (data != null) {
                JSONArray gameArray = data.optJSONArray("list");
                if (gameArray != null && gameArray.length() > 0) {
                    model.game = Game.parse(gameArray.optJSONObject(0));
                }
                PayFirstHelper.applyPaymentInfo(model.game, data);
            }
        }
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.game, 0);
    }

    public GameDetail() {
    }

    GameDetail(Parcel in) {
        this.game = in.readParcelable(Game.class.getClassLoader());
    }

    public static final Parcelable.Creator<GameDetail> CREATOR = new GameDetailCreator();
}
