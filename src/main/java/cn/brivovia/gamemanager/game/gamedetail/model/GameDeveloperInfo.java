/*
 * Carries a developer's game list plus slot and scene ids, parsed from the developer games answer
 * and passed as a Parcelable. parse collects each game from "gameList" through Game.parse, and
 * GameDeveloperFragment reads mGameList to fill its list.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDeveloperInfo implements Parcelable {

    public Game mGame;
    /**
     * Starts empty, so parse always leaves a list, though it may have no games.
     */
    public List<Game> mGameList = new ArrayList<>();
    public String slotId;
    public String sceneId;
    public String developers;//开发者


    public GameDeveloperInfo() {
    }


    protected GameDeveloperInfo(Parcel in) {
        this.mGame = in.readParcelable(Game.class.getClassLoader());
        this.mGameList = in.createTypedArrayList(Game.CREATOR);
        this.slotId = in.readString();
        this.sceneId = in.readString();
        this.developers = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order mGame, mGameList, slotId, sceneId, developers must match the Parcel
        // constructor.
        dest.writeParcelable(this.mGame, flags);
        dest.writeTypedList(this.mGameList);
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
        dest.writeString(this.developers);
    }


    /**
     * Always returns a new object. Missing strings become empty, and a missing gameList leaves
     * mGameList empty. Entries that Game.parse turns into null are skipped, so three entries with
     * one non-object give two games. mGame is not set here.
     */
    public static GameDeveloperInfo parse(JSONObject rawData) {
        GameDeveloperInfo developerInfo = new GameDeveloperInfo();
        developerInfo.sceneId = rawData.optString("sceneId");
        developerInfo.slotId = rawData.optString("slotId");
        JSONArray rawGameList = rawData.optJSONArray("gameList");
        if (rawGameList!=null){
            for (int i=0;i<rawGameList.length();i++){
                Game game = Game.parse(rawGameList.optJSONObject(i));
                if (game!=null){
                    developerInfo.mGameList.add(game);
                }
            }
        }
        developerInfo.developers = rawData.optString("developers");
        return developerInfo;
    }

    public static final Creator<GameDeveloperInfo> CREATOR = new Creator<GameDeveloperInfo>() {
        @Override
        public GameDeveloperInfo createFromParcel(Parcel source) {
            return new GameDeveloperInfo(source);
        }

        @Override
        public GameDeveloperInfo[] newArray(int size) {
            return new GameDeveloperInfo[size];
        }
    };
}
