/*
 * Single-game entry for list layout, linked back to its section through group, with item type 2.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public final class ColumnItem extends ColumnHeaderItem {
    public ColumnSectionItem group;

    public DownLoadItemDataWrapper gameItem;

    {
        itemType = 2;
    }
}
