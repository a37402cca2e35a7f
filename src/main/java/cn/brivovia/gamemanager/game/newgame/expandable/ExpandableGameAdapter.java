package cn.brivovia.gamemanager.game.newgame.expandable;

import android.content.Context;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;

import java.util.ArrayList;

/**
 * The adapter of {@link BaseExpandableGameListRecyclerView}: title and expandable game rows in one
 * list that the view adds to and clears.
 */
public class ExpandableGameAdapter extends GameItemAdapter {

    public ExpandableGameAdapter(Context context) {
        super(context, new ArrayList<AbsItemData>());
    }

    /** The number of game rows, titles not counted. */
    public final int getGameCount() {
        int count = 0;
        for (AbsItemData item : dataList) {
            if (item instanceof GameItemData) {
                count++;
            }
        }
        return count;
    }

    /** Removes every row, titles included. */
    public final void clearGames() {
        clearData();
    }
}
