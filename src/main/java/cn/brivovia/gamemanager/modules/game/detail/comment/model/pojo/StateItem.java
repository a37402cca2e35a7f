/*
 * Adapter row that carries only an int state. Its view type is the hash of the class name, so
 * every StateItem shares a single type.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import com.norrirel.adapter.model.TypedItem;

public class StateItem implements TypedItem<Integer> {
    public static final int ITEM_TYPE = StateItem.class.getName().hashCode();
    public int state;

    public StateItem(int state) {
        this.state = state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public Integer getEntry() {
        // Boxes the current state; setState changes what later calls return.
        return state;
    }
}
