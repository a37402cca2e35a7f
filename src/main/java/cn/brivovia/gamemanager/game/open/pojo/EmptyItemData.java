package cn.brivovia.gamemanager.game.open.pojo;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;

/**
 * Row of the open-test list that shows a tip in place of games.
 */
public class EmptyItemData extends AbsItemData {
    public static final int TYPE_EMPTY = 20002;

    public String mEmptyTip;

    public EmptyItemData(String emptyTip) {
        this.viewType = TYPE_EMPTY;
        this.mEmptyTip = emptyTip;
    }
}
