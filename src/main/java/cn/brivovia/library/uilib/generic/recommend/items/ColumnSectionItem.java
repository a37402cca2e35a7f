/*
 * Header entry for one recommended column. It holds the games already shown and a stack of games
 * that were fetched but not yet shown. loadItems serves a request from that stack when it holds
 * enough, and otherwise sends a RecommendColumnRequest whose ColumnLoadMoreCallback refills the
 * stack and then polls it. replaceGame swaps one shown game for another at the same position,
 * matching by game id.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Column 分类的标题栏
 */
public final class ColumnSectionItem extends ColumnHeaderItem {
    /**
     * 以列表形式加载显示
     */
    public static int LAYOUT_LIST = 1;

    /**
     * 以九宫格形式处理显示
     */
    public static int LAYOUT_GRID = 3;

    /**
     * Set by buildColumnItems to LAYOUT_LIST or LAYOUT_GRID.
     */
    public int layoutType = LAYOUT_LIST;

    public List<DownLoadItemDataWrapper> games;

    /**
     * Null until buildColumnItems stores leftover grid games here or loadItems first runs. Items
     * come out in last-in first-out order.
     */
    Stack<DownLoadItemDataWrapper> pendingItems;

    public boolean visible = true;

    public int rowCount;

    public String title;

    String currentPage;

    RecommendPage recommendPage;

    public final void replaceGame(DownLoadItemDataWrapper oldItem, DownLoadItemDataWrapper newItem) {
        // Null items or an empty games list make this a no-op, as does an old id that matches
        // nothing.
        if (oldItem == null || newItem == null || games == null || games.size() == 0) {
            return;
        }

        int pos = -1;
        Iterator<DownLoadItemDataWrapper> iterator = games.iterator();
        while (iterator.hasNext()) {
            DownLoadItemDataWrapper wrapper = iterator.next();
            if (wrapper.getGameId() == oldItem.getGameId()) {
                // The index is taken before removal so newItem can be inserted at the same slot.
                // Only the first game with a matching id is replaced.
                pos = games.indexOf(wrapper);
                iterator.remove();
                break;
            }
        }

        if (pos >= 0) {
            games.add(pos, newItem);
        }
    }

    final List<DownLoadItemDataWrapper> pollPendingItems(int count) {
        List<DownLoadItemDataWrapper> result;

        result = new ArrayList<>();
        // Requires pendingItems to be non-null. The count is clamped to the stack size, so asking
        // for more than is pending returns what exists instead of throwing. For example, 2 pending
        // with count 5 gives a list of 2.
        count = Math.min(pendingItems.size(), count);
        for (int i = 0; i < count; i++) {
            result.add(pendingItems.pop());
        }

        return result;
    }

    /**
     * Defaults to page 1 with 20 items. loadItems overwrites columnSize and itemSize before every
     * request.
     */
    public ColumnSectionItem() {
        itemType = 1;
        recommendPage = new RecommendPage();
        recommendPage.columnSize = 1;
        recommendPage.columnPage = 1;
        recommendPage.itemSize = 20;

        recommendContext = new RecommendContext();
    }

    RecommendContext recommendContext;

    public final void loadItems(int count, OnItemsLoadedListener callback) {
        // Served locally when enough items are pending. For example, 4 pending with count 3
        // returns 3 at once, while 2 pending with count 3 sends a request. In this branch callback
        // must be non-null.
        if (pendingItems != null && pendingItems.size() >= count) {
            List<DownLoadItemDataWrapper> itemList = pollPendingItems(count);

            callback.onItemsLoaded(itemList);
            return;
        }

        if (pendingItems == null) {
            pendingItems = new Stack<>();
        }

        recommendPage.columnId = columnId;
        recommendPage.columnSize = 1;
        // Asks for three times the shown games plus three. For example, 6 shown games gives an
        // itemSize of 21. games must be non-null here.
        recommendPage.itemSize = games.size() * 3 + 3;
        recommendContext.currentPage = currentPage;

        NetworkRequestManager.getInstance().sendRequest(
                new RecommendColumnRequest(
                        recommendPage,
                        sceneId,
                        recommendContext
                ),
                new ColumnLoadMoreCallback(this, callback, count)
        );
    }

    public interface OnItemsLoadedListener {
        void onItemsLoaded(List<DownLoadItemDataWrapper> list);
    }
}
