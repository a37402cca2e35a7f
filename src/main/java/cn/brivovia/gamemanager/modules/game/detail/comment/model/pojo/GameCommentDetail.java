/*
 * Backs the comment detail screen: it holds the game, the comment and the supporting users, and
 * flattens them into typed adapter rows. toItemList rebuilds the row list and indexes each row by
 * its view type in a SparseArray, so getTypeItem can later find the row for one type, for instance
 * to refresh it. Until toItemList runs with renew true, both getTypeItem and toItemList(false)
 * find nothing.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.User;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论详情页
 */
public class GameCommentDetail {

    public Game gameInfo;

    public GameComment comment;

    public List<User> supportUsers;

    public static final int VIEW_TYPE_GAME = 1;

    public static final int VIEW_TYPE_SUMMARY = 101;
    public static final int VIEW_TYPE_COMMENT = 102;

    public static final int VIEW_TYPE_SUPPORTS = 104;

    private final List<TypedItem> mItemList = new ArrayList<>();

    private final SparseArray<TypedItem> mDetailTypeItemMap = new SparseArray<>();

    public List<TypedItem> toItemList() {
        return toItemList(true);
    }

    /**
     * When renew is false the list built earlier comes back unchanged. When it is true the list is
     * cleared and built again, so it holds one game, comment and supports entry.
     */
    public List<TypedItem> toItemList(boolean renew) {
        if (!renew) {
            return mItemList;
        }

        mItemList.clear();
        if (gameInfo != null) {
            // The game row wraps this whole object, not gameInfo, so its view can reach every
            // field.
            mItemList.add(ItemWrapper.of(this, VIEW_TYPE_GAME));
        }

        if (comment != null) {
            mItemList.add(ItemWrapper.of(comment, VIEW_TYPE_COMMENT));
        }

        // Gives the supports row a list it can read even when the server sent none.
        if (supportUsers == null) {
            supportUsers = new ArrayList<>();
        }

        // Added on every rebuild, even with no game, no comment or no users.
        mItemList.add(ItemWrapper.of(this, VIEW_TYPE_SUPPORTS));

        cache(mItemList);

        return mItemList;
    }

    /**
     * SparseArray.append replaces the value of an existing key, so each rebuild overwrites the row
     * for each type it builds. A type missing from a later build keeps its earlier row.
     */
    private void cache(List<TypedItem> itemList) {
        if (itemList == null) {
            return;
        }

        for (TypedItem item : itemList) {
            mDetailTypeItemMap.append(item.getItemType(), item);
        }
    }

    /**
     * Returns null when no build so far has produced a row of that type.
     */
    @Nullable
    public TypedItem getTypeItem(int type) {
        return mDetailTypeItemMap.get(type);
    }
}
