/*
 * Combines a picture ad payload and a game list payload into one hot game section. parse creates
 * the object only when at least one input is present, then fills each part on its own, so either
 * field may stay null. The game list is read from the "list" array inside the "data" object, and
 * each parsed game is stamped with the section's adpId.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.AdTextPic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotGame implements Parcelable {
    public AdTextPic hotGamePics;
    public List<Game> games;

    public static HotGame parse(JSONObject picsJSONObject, JSONObject gamesObj) {

        HotGame hotGame = null;

        // Returns null only when both JSON inputs are null.
        if (picsJSONObject != null || gamesObj != null) {

            hotGame = new HotGame();

            if (picsJSONObject != null) {
                hotGame.hotGamePics = AdTextPic.parse(picsJSONObject);
            }

            if (gamesObj != null) {
                //获取data
                JSONObject data = gamesObj.optJSONObject("data");
                if (data != null) {
                    // A missing adpId becomes -1, and that same value is set on every game in the
                    // list.
                    int adpId = data.optInt("adpId", -1);

                    //获取游戏图标
                    JSONArray list = data.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        int len = list.length();
                        hotGame.games = new ArrayList<Game>(len);
                        for (int i = 0; i < len; i++) {
                            Game game = Game.parse(list.optJSONObject(i));
                            // Entries for which Game.parse returns null are skipped, so games can
                            // hold fewer items than the JSON array.
                            if (game != null) {
                                game.setAdpId(adpId);
                                hotGame.games.add(game);
                            }
                        }
                    }
                }
            }
        }

        return hotGame;
    }

    public HotGame() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.hotGamePics, flags);
        dest.writeTypedList(this.games);
    }

    HotGame(Parcel in) {
        this.hotGamePics = in.readParcelable(AdTextPic.class.getClassLoader());
        // games is always a non-null list after unparcelling, even if the source had none.
        this.games = new ArrayList<>();
        in.readTypedList(this.games, Game.CREATOR);
    }

    public static final Creator<HotGame> CREATOR = new HotGameCreator();
}
