/*
 * Adds item and author click callbacks to the library's item-show listener, so one object handles
 * all three events.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import cn.brivovia.library.stat.ItemShowListener;

public interface StatItemEventHandler<VH, D> extends ItemShowListener<VH, D> {
    void onItemClick(VH holder, D data);

    void onUserClick(VH holder, D data);
}
