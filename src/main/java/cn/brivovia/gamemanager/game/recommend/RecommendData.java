package cn.brivovia.gamemanager.game.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐游戏: the games of one recommend slot (the "data" of an ad game list answer: its slot id
 * "adpId" and the games in "list"). wrapperList holds the download wrappers of the games, filled
 * by the request once download records and reserve states are attached.
 */
public class RecommendData implements Parcelable {

    /**
     * 广告位ID
     */
    public int adpId;
    public ArrayList<Game> games = new ArrayList<Game>();
    public ArrayList<DownLoadItemDataWrapper> wrapperList = new ArrayList<DownLoadItemDataWrapper>();

    public RecommendData() {
    }

    /**
     * Entries that do not parse are left out; a missing "list" gives an empty game list.
     */
    public static RecommendData parse(JSONObject data) {
        RecommendData recommendData = new RecommendData();
        if (data == null) {
            return recommendData;
        }
        recommendData.adpId = data.optInt("adpId");
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                Game game = Game.parse(list.optJSONObject(i));
                if (game != null) {
                    recommendData.games.add(game);
                }
            }
        }
        return recommendData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order.
        dest.writeInt(adpId);
        dest.writeTypedList(games);
        dest.writeTypedList(wrapperList);
    }

    protected RecommendData(Parcel in) {
        adpId = in.readInt();
        games = in.createTypedArrayList(Game.CREATOR);
        wrapperList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }

    public static final Parcelable.Creator<RecommendData> CREATOR = new Parcelable.Creator<RecommendData>() {
        @Override
        public RecommendData createFromParcel(Parcel source) {
            return new RecommendData(source);
        }

        @Override
        public RecommendData[] newArray(int size) {
            return new RecommendData[size];
        }
    };
}
