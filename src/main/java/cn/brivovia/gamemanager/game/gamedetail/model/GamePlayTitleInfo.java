package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Title row of the play-list block of the detail page: how many play lists hold the game, read
 * from the page info of the play-list answer ({"data": {"page": {"total": n}, "list": [...]}}).
 */
public class GamePlayTitleInfo implements Parcelable {
    public int playListCount;

    public GamePlayTitleInfo() {
    }

    public static GamePlayTitleInfo parse(JSONObject jsonObject) {
        GamePlayTitleInfo info = new GamePlayTitleInfo();
        JSONObject data = jsonObject == null ? null : jsonObject.optJSONObject("data");
        if (data != null && data.optJSONObject("page") != null) {
            info.playListCount = data.optJSONObject("page").optInt("total");
        }
        return info;
    }

    protected GamePlayTitleInfo(Parcel in) {
        playListCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playListCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GamePlayTitleInfo> CREATOR = new Creator<GamePlayTitleInfo>() {
        @Override
        public GamePlayTitleInfo createFromParcel(Parcel in) {
            return new GamePlayTitleInfo(in);
        }

        @Override
        public GamePlayTitleInfo[] newArray(int size) {
            return new GamePlayTitleInfo[size];
        }
    };
}
