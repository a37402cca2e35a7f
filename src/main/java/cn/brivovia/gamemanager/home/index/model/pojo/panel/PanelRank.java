/*
 * Builds a home rank panel that holds up to MAX_RANK_LIST_SIZE ranking lists, one of which is
 * selected for display. parseData parses each list entry into an IndexGameRank, drops the empty
 * ones and keeps the first three in order. getDownloadItemDataWrapperList returns the selected
 * rank's games, while getGameCount totals the games across all ranks. Parcelling writes the base
 * fields, then the selected index, then the ranks.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - 游戏榜单
 */
public class PanelRank extends AbsPanelData {

    /**
     * 榜单面板最大的容纳榜单数目
     */
    public static final int MAX_RANK_LIST_SIZE = 3;
    /**
     * 子榜单的选中位置
     */
    public int selectRankIndex;
    /**
     * 子榜单的内容
     */
    public ArrayList<IndexGameRank> gameRankList = new ArrayList<>();

    public PanelRank() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selectRankIndex);
        dest.writeTypedList(this.gameRankList);
    }

    protected PanelRank(Parcel in) {
        super(in);
        this.selectRankIndex = in.readInt();
        this.gameRankList = in.createTypedArrayList(IndexGameRank.CREATOR);
    }

    public static final Parcelable.Creator<PanelRank> CREATOR = new PanelRankCreator();

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Unlike the other panels here, this one is returned even if no rank parsed, as long as list
     * is a non-empty array. In that case gameRankList is empty.
     */
    public static AbsPanelData parseData(String dataTag, int panelType, JSONObject jsonObject) {
        if (jsonObject.has("list")) {
            JSONArray gameRankJsonArray = jsonObject.optJSONArray("list");
            if (gameRankJsonArray != null && gameRankJsonArray.length() > 0) {
                PanelRank panelRank = new PanelRank();
                ArrayList<IndexGameRank> tempRankList = new ArrayList<>();
                IndexGameRank gameRank;
                for (int j = 0; j < gameRankJsonArray.length(); j++) {
                    gameRank = IndexGameRank.parseData(dataTag, gameRankJsonArray.optJSONObject(j));
                    if (gameRank != null) {
                        tempRankList.add(gameRank);
                    }
                }
                // With five valid ranks, size is 3 and only the first three are kept; with two,
                // both are kept.
                int size = Math.min(tempRankList.size(), MAX_RANK_LIST_SIZE);
                panelRank.gameRankList.addAll(tempRankList.subList(0, size));
                return panelRank;
            }

        }
        return null;
    }

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // An out-of-range index falls back to the base class result, for example -1, or 0 when
        // gameRankList is empty.
        if (selectRankIndex >= 0 && selectRankIndex < gameRankList.size()) {
            return gameRankList.get(selectRankIndex).rankGameList;
        }
        return super.getDownloadItemDataWrapperList();
    }

    @Override
    public int getGameCount() {
        int count = 0;
        if (gameRankList != null) {
            for (IndexGameRank rank : gameRankList) {
                if (rank != null) {
                    // Counts every rank, not just the selected one, so ranks of 3 and 5 games give
                    // 8.
                    count += rank.rankGameList != null ? rank.rankGameList.size() : 0;
                }
            }
        }
        return count;
    }
}
