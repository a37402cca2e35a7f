/*
 * Flattens game models into ItemWrapper rows for a list adapter, where the int given with each
 * wrapper is a view type. Each game yields its game row, then its extension rows, then a divider
 * (3). The game row is type 0 for playing games and the caller's type for followed games, and
 * extension rows are 1 except the last, which is 2. Both build methods stamp a 1-based position
 * and a column onto each model, and appendExtendItems copies them onto the extension items, so all
 * rows of one game share one position. findMatchingItem is a separate linear lookup by game id.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.util;

import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.model.game.Reserve;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.DividerLinePandelData;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FollowGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyGameExtendItem;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyPlayingGameItem;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyGameListHelper {

    public static final String PLACEHOLDER_A = "";
    public static final String PLACEHOLDER_B = "";
    public static final String PLACEHOLDER_C = "";

    /**
     * 构建在玩游戏数据
     */
    public static List<ItemWrapper> buildPlayingGameList(List<MyPlayingGameItem> originList, String column) {
        // originList must not be null. Positions come from the index in originList, so null
        // entries are skipped but still use up a number: for [A, null, B], A gets 1 and B gets 3.
        int count = originList.size();
        List<ItemWrapper> destList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MyPlayingGameItem myPlayingGameItem = originList.get(i);
            if (myPlayingGameItem != null) {
                myPlayingGameItem.curpostion = i + 1;
                myPlayingGameItem.column = column;
                destList.add(new ItemWrapper(myPlayingGameItem, 0));
                int gameId = myPlayingGameItem.gameId;
                int curpostion = myPlayingGameItem.curpostion;
                appendExtendItems(destList, myPlayingGameItem.extendItems, column, curpostion, gameId);
                destList.add(new ItemWrapper(new DividerLinePandelData(), 3));
            }
        }
        return destList;
    }

    /**
     * Returns the first installed game whose gameId equals id, or null when none match or the list
     * is empty.
     */
    public static InstalledGameVo findMatchingItem(List<InstalledGameVo> parent, int id) {
        for (InstalledGameVo item : parent) {
            if (item.gameId == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 构建关注游戏数据
     */
    public static List<ItemWrapper> buildFollowGameList(List<FollowGameItem> originList, int itemViewType, int absoluteStartPosition) {
        List<ItemWrapper> destList = new ArrayList<>();
        for (int i = 0; i < originList.size(); i++) {
            FollowGameItem followGameItem = originList.get(i);
            // Positions continue from absoluteStartPosition: with a start of 10, the third item (i
            // = 2) gets 13.
            followGameItem.curpostion = absoluteStartPosition + i + 1;
            // Each followed game gets a new Reserve with status 1, which replaces whatever
            // gameInfo held.
            followGameItem.gameInfo.reserve = new Reserve();
            followGameItem.gameInfo.reserve.status = 1;
            destList.add(new ItemWrapper(followGameItem, itemViewType));
            if (itemViewType == 5) {
                followGameItem.column = "";
                MyGameListHelper.appendExtendItems(destList, followGameItem.gameRelatedInfoList, followGameItem.column, followGameItem.curpostion, followGameItem.gameInfo.getGameId());
            } else {
                followGameItem.column = "";
                MyGameListHelper.appendExtendItems(destList, followGameItem.gameRelatedInfoList, followGameItem.column, followGameItem.curpostion, followGameItem.gameInfo.getGameId());
            }
            destList.add(new ItemWrapper(new DividerLinePandelData(), 3));
        }
        return destList;
    }

    /**
     * Changes the extension items in place, and a null or empty list adds no rows.
     */
    public static void appendExtendItems(List<ItemWrapper> destList, List<MyGameExtendItem> localExtendItems, String column, int position, int gameId) {
        if (localExtendItems != null && localExtendItems.size() > 0) {
            int size = localExtendItems.size();
            for (int i = 0; i < size; i++) {
                MyGameExtendItem item = localExtendItems.get(i);
                item.curpostion = position;
                item.column = column;
                // A gameId already set on the extension item is kept, and only 0 is replaced by
                // the parent's id.
                if (item.gameId == 0) {
                    item.gameId = gameId;
                }
                // The last item gets view type 2 and the rest get 1, so three items give 1, 1, 2
                // and a single item gives just 2.
                if (i == size - 1) {
                    destList.add(new ItemWrapper(item, 2));
                } else {
                    destList.add(new ItemWrapper(localExtendItems.get(i), 1));
                }
            }
        }
    }
}
