/*
 * Callback for picking one item, given together with its position.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

public interface ItemSelectListener<D> {
    void onItemSelected(D data, int index);
}
