/*
 * List entry carrying one game wrapper, tagged with item type 5, the same code InstalledGameItem
 * uses.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

public final class ColumnGameItem extends RecommendItem {
    public DownLoadItemDataWrapper gameItem;

    {
        itemType = 5;
    }
}
