/*
 * Base for every row item in the find-game lists. The adapter reads viewType to pick the row
 * layout, and the scene, slot and stat ids ride along with the item.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.annotation.JSONField;

@ModelRef
public abstract class AbsFindGameItemData {
    public static final int TYPE_OPEN_TEST_TIME = 900;
    public static final int TYPE_OPEN_TEST_EMPTY = 901;
    public static final int TYPE_OPEN_TEST_END = 902;
    public static final int TYPE_NORMAL_GAME_ITEM = 903;
    public static final int TYPE_WANTED_GAME_ITEM = 904;
    public static final int TYPE_CATEGORY_GAME_ITEM = 905;
    public static final int TYPE_SUBSCRIBE_GAME_ITEM = 906;
    public static final int TYPE_CATEGORY_CHOICE_HEADER = 1001;
    public static final int TYPE_CATEGORY_CHOICE_SUBCATORY_GRID = 1002;
    public static final int TYPE_RANK_HEAD = 2001;

    /**
     * Left out when the item is written to JSON, because it only steers which layout the row uses.
     */
    @JSONField(serialize = false)
    public int viewType;

    public String sceneId;
    public String slotId;
    public String statId;

    public AbsFindGameItemData(int viewType) {
        this.viewType = viewType;
    }

    /**
     * This constructor leaves viewType at 0, which matches none of the TYPE constants above.
     */
    public AbsFindGameItemData() {
    }

}
