/*
 * Turns one recommend column from the server's JSON into a panel, then flattens that panel into a
 * title item followed by game items for the list, and carries it across a Parcel. parseData must
 * run first, since splitPanelDataList reads the column and panelStat it stores, along with the
 * inherited url, stat and position fields. The panel and all its children share columnId,
 * panelUrl, blockStat and panelPosition.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 栏目推荐样式的假面板 (type 19): one recommend column. It is never shown whole; it is split into a
 * title item and one item per game, like PanelRecommendGame.
 */
public class PanelColumnRecommend extends AbsPanelData {

    /**
     * Set by parseData; splitPanelDataList reads its title and games, so it must be non-null
     * there.
     */
    public RecommendColumn column;

    /**
     * Appended to the caller's statPrefix to form the stat tag of every game item.
     */
    public String panelStat;

    public PanelColumnRecommend() {
    }

    /**
     * Null when the column holds no game.
     */
    public static AbsPanelData parseData(String panelStat, int panelType, JSONObject json) {
        RecommendColumn column = RecommendColumn.parse(json);
        // Returning null for an empty column lets the caller leave the panel out instead of
        // showing a lone title.
        if (column.getGameList().isEmpty()) {
            return null;
        }
        PanelColumnRecommend panel = new PanelColumnRecommend();
        panel.panelType = panelType;
        panel.column = column;
        panel.columnId = column.getColumnId();
        panel.panelStat = panelStat;
        return panel;
    }

    /**
     * One title item (type 101), then one item (type 102) per game of the column; the first and
     * last games are flagged, and positions are 1-based.
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int parentPanelType, PanelColumnRecommend panel, String statPrefix) {
        ArrayList<AbsPanelData> list = new ArrayList<>();
        ChildPanelTitle title = new ChildPanelTitle();
        title.parentPanelType = parentPanelType;
        title.panelType = 101;
        title.panelTitle = panel.column.getTitle();
        title.panelUrl = panel.panelUrl;
        title.blockStat = panel.blockStat;
        title.panelPosition = panel.panelPosition;
        title.columnId = panel.columnId;
        title.statPrefix = statPrefix;
        list.add(title);

        // Nulls are dropped before numbering, so the flags and positions count only real games:
        // for [g1, null, g2], g1 is position 1 and first, g2 is position 2 and last. With a single
        // game, that child is both first and last.
        ArrayList<Game> games = new ArrayList<>();
        for (Game game : panel.column.getGameList()) {
            if (game != null) {
                games.add(game);
            }
        }
        for (int i = 0; i < games.size(); i++) {
            Game game = games.get(i);
            ChildPanelGame child = new ChildPanelGame();
            child.isFirstGame = i == 0;
            child.isLastGame = i == games.size() - 1;
            child.parentPanelType = parentPanelType;
            child.panelType = 102;
            child.panelTitle = title.panelTitle;
            child.panelUrl = panel.panelUrl;
            // The stat tag is statPrefix followed by panelStat; for example, prefix "home_" and
            // panelStat "col3" give "home_col3".
            child.downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + panel.panelStat));
            child.blockStat = panel.blockStat;
            child.panelPosition = panel.panelPosition;
            child.columnId = panel.columnId;
            child.position = i + 1;
            child.statPrefix = statPrefix;
            list.add(child);
        }
        return list;
    }

    /**
     * Counts the raw game list, null entries included, so it can exceed the number of game items
     * splitPanelDataList makes; it is 0 until parseData sets the column.
     */
    @Override
    public int getGameCount() {
        return column == null ? 0 : column.getGameList().size();
    }

    /**
     * Reads the parent's fields first, then column and panelStat, in the same order writeToParcel
     * writes them; a change to one must be matched in the other.
     */
    protected PanelColumnRecommend(Parcel in) {
        super(in);
        this.column = in.readParcelable(RecommendColumn.class.getClassLoader());
        this.panelStat = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.column, flags);
        dest.writeString(this.panelStat);
    }

    public static final Parcelable.Creator<PanelColumnRecommend> CREATOR = new Parcelable.Creator<PanelColumnRecommend>() {
        @Override
        public PanelColumnRecommend createFromParcel(Parcel source) {
            return new PanelColumnRecommend(source);
        }

        @Override
        public PanelColumnRecommend[] newArray(int size) {
            return new PanelColumnRecommend[size];
        }
    };
}
