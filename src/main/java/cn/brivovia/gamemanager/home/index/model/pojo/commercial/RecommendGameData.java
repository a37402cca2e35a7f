/*
 * Builds the home page's game recommend panel from a server panel object and carries it through a
 * Parcel. parseData passes panelStat to each IndexRecommend, so each game builds its own stat and
 * download wrapper while it is parsed. getDownloadItemDataWrapperList then flattens those
 * wrappers, in list order, for callers that work with the base class's list of download items. The
 * parcel holds the base fields followed by the typed game list.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 首页游戏推荐面板 (type 5 on the home page), shown as a horizontal grid of games.
 */
public class RecommendGameData extends AbsPanelData {

    /**
     * getGameList returns this same list, not a copy, so changes made through it affect the panel.
     */
    private ArrayList<IndexRecommend> gameList = new ArrayList<>();

    public RecommendGameData() {
    }

    public List<IndexRecommend> getGameList() {
        return gameList;
    }

    /**
     * Null when "list" is missing or none of its items parse into a game.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json, String statPrefix) {
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return null;
        }
        RecommendGameData data = new RecommendGameData();
        data.panelType = panelType;
        for (int i = 0; i < array.length(); i++) {
            // This is where panelStat reaches each game. Entries that fail to parse are dropped,
            // so the panel is null only when none of them parse.
            IndexRecommend recommend = IndexRecommend.parseData(array.optJSONObject(i), panelStat);
            if (recommend != null) {
                data.gameList.add(recommend);
            }
        }
        return data.gameList.isEmpty() ? null : data;
    }

    @Override
    public int getGameCount() {
        // Counts parsed games only, so it can be smaller than the server's "list".
        return gameList.size();
    }

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // A new list is built on each call, with one wrapper per game in gameList order. Index i
        // therefore matches getGameList().get(i).
        ArrayList<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        for (IndexRecommend recommend : gameList) {
            wrappers.add(recommend.downLoadItemDataWrapper);
        }
        return wrappers;
    }

    protected RecommendGameData(Parcel in) {
        super(in);
        // Read after super(in), matching writeToParcel.
        this.gameList = in.createTypedArrayList(IndexRecommend.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.gameList);
    }

    public static final Parcelable.Creator<RecommendGameData> CREATOR = new Parcelable.Creator<RecommendGameData>() {
        @Override
        public RecommendGameData createFromParcel(Parcel source) {
            return new RecommendGameData(source);
        }

        @Override
        public RecommendGameData[] newArray(int size) {
            return new RecommendGameData[size];
        }
    };
}
