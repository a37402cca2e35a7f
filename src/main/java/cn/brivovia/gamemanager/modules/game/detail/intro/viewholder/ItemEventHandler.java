/*
 * Pairs an exposure callback with a click callback for one holder and data type.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

public interface ItemEventHandler<VH, D> {
    void onItemExpose(VH holder, D data);

    void onItemClick(VH holder, D data);
}
