/*
 * Base type for the entries of a recommend list, together with the builder that turns server
 * columns into one flat list of entries. For each usable column, buildColumnItems emits a
 * ColumnSectionItem header. In list layout the header is followed by one ColumnItem per game. In
 * grid layout it is followed by one row entry per full row of games. Games that do not fill a
 * final grid row go to the section's pending stack, where ColumnSectionItem.loadItems can serve
 * them later.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class RecommendItem {
    public boolean expanded;
    public int itemType;

    public static List<RecommendItem> buildColumnItems(List<RecommendColumn> recommendColumns, String sceneId, String currentPage, RecommendContext recommendContext) {
        // Returns null rather than an empty list for null or empty input. If every column is
        // skipped, the result is an empty list instead.
        if (recommendColumns == null || recommendColumns.size() == 0) {
            return null;
        }

        List<RecommendItem> recommendItemList;

        List<DownLoadItemDataWrapper> gameList;

        recommendItemList = new ArrayList<>();

        for (RecommendColumn column : recommendColumns) {
            List<Game> games = column.getGameList();
            // A column is skipped without a header when its game list is null or empty, or when
            // its style is null.
            if (games == null) {
                continue;
            }

            List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
            for (Game g : games) {
                wrappers.add(DownLoadItemDataWrapper.wrapper(g));
            }
            gameList = wrappers;

            if (gameList.size() == 0) {
                continue;
            }

            // Download state is initialised before the style check, so this work also happens for
            // columns that are later skipped.
            DownloadItemHelper.initDownloadState(gameList);

            RecommendColumnStyle style = column.getColumnStyle();
            if (style == null) {
                continue;
            }

            int rowNum = style.getRowLayoutNum();

            ColumnSectionItem sectionItem;

            sectionItem = new ColumnSectionItem();
            sectionItem.columnStyle = style;
            sectionItem.title = column.getTitle();
            sectionItem.sceneId = sceneId;
            sectionItem.currentPage = currentPage;
            sectionItem.columnId = column.getColumnId();

            // A null context keeps the default context the section created in its constructor.
            if (recommendContext != null) {
                sectionItem.recommendContext = recommendContext;
            }

            recommendItemList.add(sectionItem);

            // Caps the games per row at 3. A row size of 1 or less, or fewer games than one row,
            // falls back to list layout.
            rowNum = Math.min(3, rowNum);
            if (rowNum <= 1 || gameList.size() < rowNum) {
                for (int g = 0; g < gameList.size(); g++) {
                    ColumnItem child;

                    child = new ColumnItem();
                    child.columnStyle = style;
                    child.gameItem = gameList.get(g);
                    child.group = sectionItem;
                    child.columnId = column.getColumnId();
                    child.sceneId = sceneId;

                    recommendItemList.add(child);
                }

                // List layout shows every game, so nothing is left pending and rowCount equals the
                // game count.
                sectionItem.layoutType = ColumnSectionItem.LAYOUT_LIST;
                sectionItem.games = gameList;
                sectionItem.rowCount = gameList.size();
            } else {
                // Integer division drops any partial row. For example, 8 games with rowNum 3 gives
                // 2 rows showing 6 games, and games 7 and 8 become pending.
                int rows = gameList.size() / rowNum;

                for (int i = 0; i < rows; i++) {
                    int offset = i * rowNum;
                    // Row i covers games offset through offset + rowNum - 1. For example, row 1
                    // with rowNum 3 covers indices 3 to 5.
                    List<DownLoadItemDataWrapper> list = gameList.subList(offset, offset + rowNum);

                    RowItem columnRowItem;

                    columnRowItem = new ColumnGroupItem();
                    columnRowItem.columnStyle = style;
                    columnRowItem.group = sectionItem;
                    columnRowItem.rowIndex = i;
                    columnRowItem.columnId = column.getColumnId();
                    columnRowItem.sceneId = sceneId;
                    columnRowItem.setGames(list);

                    recommendItemList.add(columnRowItem);

                    // Only the final row is flagged. With 2 rows, only rowIndex 1 gets lastRow.
                    if (i == rows - 1) {
                        columnRowItem.lastRow = true;
                    }
                }

                sectionItem.layoutType = ColumnSectionItem.LAYOUT_GRID;
                sectionItem.rowCount = rows;
                // games holds only the displayed prefix, so replaceGame, load-more sizing and the
                // duplicate check in ColumnLoadMoreCallback see just these games.
                sectionItem.games = gameList.subList(0, rows * rowNum);
                if ((gameList.size() - sectionItem.games.size()) > 0) {
                    for (int i = sectionItem.games.size(); i < gameList.size(); i++) {
                        DownLoadItemDataWrapper item = gameList.get(i);
                        if (item != null) {
                            if (sectionItem.pendingItems == null) {
                                sectionItem.pendingItems = new Stack<>();
                            }
                            // Leftovers are pushed in list order, so a later pop returns the last
                            // one first. For example, games 7 and 8 come back as 8, then 7. Null
                            // entries are skipped.
                            sectionItem.pendingItems.push(item);
                        }
                    }
                }
            }
        }
        return recommendItemList;
    }
}
