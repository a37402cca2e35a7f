/*
 * Holds the play lists of the play-list recommend panel. It builds the panel from JSON, splits it
 * into a title item and row items for pages that show rows, and carries it across parcels.
 * parseData yields a panel only when at least one play list was parsed. splitPanelDataList copies
 * the parent's title, URL, stat block, position and the given stat prefix into every child, so
 * clicks and stats on the children report as the parent panel.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelTitle;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function: 合集推荐面板 (type 21), the hot play lists. The home page shows them in one
 * horizontal list; other pages split them into a title and rows of two.
 */
public class PanelPlayListRecommend extends AbsPanelData {

    public ArrayList<PlayListGameListItem> playListGameListItemArrayList = new ArrayList<>();

    public PanelPlayListRecommend() {
    }

    /**
     * Null when "list" holds no play list.
     */
    public static AbsPanelData parseData(int panelType, JSONObject json) {
        List<PlayListGameListItem> items = PlayListGameListItem.parse(json.optJSONArray("list"));
        // Both a null result and an empty list from PlayListGameListItem.parse give null, so no
        // panel exists without a play list.
        if (items == null || items.isEmpty()) {
            return null;
        }
        PanelPlayListRecommend panel = new PanelPlayListRecommend();
        // The panel type comes from the caller, not from the JSON.
        panel.panelType = panelType;
        panel.playListGameListItemArrayList.addAll(items);
        return panel;
    }

    /**
     * One title item (type 101) and then one row (type 103) for each two play lists; the last row
     * is marked, and holds one play list when the count is odd.
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int parentPanelType, PanelPlayListRecommend panel, String statPrefix) {
        ArrayList<AbsPanelData> list = new ArrayList<>();
        ChildPanelTitle title = new ChildPanelTitle();
        title.parentPanelType = parentPanelType;
        title.panelType = 101;
        title.panelTitle = panel.panelTitle;
        title.panelUrl = panel.panelUrl;
        title.blockStat = panel.blockStat;
        title.panelPosition = panel.panelPosition;
        title.statPrefix = statPrefix;
        list.add(title);

        ArrayList<PlayListGameListItem> items = panel.playListGameListItemArrayList;
        // The index steps by 2 and each row takes items i and i+1. With 5 play lists, i = 0, 2, 4
        // gives the rows (0,1), (2,3) and (4,null), so the result is 4 items including the title.
        // An empty list yields the title alone.
        for (int i = 0; i < items.size(); i += 2) {
            ChildPlayList row = new ChildPlayList();
            row.parentPanelType = parentPanelType;
            row.panelType = 103;
            row.panelTitle = panel.panelTitle;
            row.panelUrl = panel.panelUrl;
            row.blockStat = panel.blockStat;
            row.panelPosition = panel.panelPosition;
            row.statPrefix = statPrefix;
            row.playListItem = new ChildPlayList.PlayListPair(items.get(i), i + 1 < items.size() ? items.get(i + 1) : null);
            // The row is last when no pair starts after it. With 5 items, i=4 gives 6 >= 5, true.
            // With 4 items, i=0 gives 2 >= 4, false, and i=2 gives 4 >= 4, true.
            row.isLastItem = i + 2 >= items.size();
            list.add(row);
        }
        return list;
    }

    protected PanelPlayListRecommend(Parcel in) {
        // Reads the base fields first and then the list, matching the order in writeToParcel.
        super(in);
        this.playListGameListItemArrayList = in.createTypedArrayList(PlayListGameListItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.playListGameListItemArrayList);
    }

    public static final Parcelable.Creator<PanelPlayListRecommend> CREATOR = new Parcelable.Creator<PanelPlayListRecommend>() {
        @Override
        public PanelPlayListRecommend createFromParcel(Parcel source) {
            return new PanelPlayListRecommend(source);
        }

        @Override
        public PanelPlayListRecommend[] newArray(int size) {
            return new PanelPlayListRecommend[size];
        }
    };
}
