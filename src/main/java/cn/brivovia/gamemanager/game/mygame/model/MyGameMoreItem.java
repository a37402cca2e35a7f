/*
 * A recommend-list entry with itemType 8 and an optional title; both constructors set the same
 * item type.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

public final class MyGameMoreItem extends RecommendItem {
    public String title;

    public MyGameMoreItem(String title) {
        this.title = title;
        this.itemType = 8;
    }

    public MyGameMoreItem() {
        this.itemType = 8;
    }
}
