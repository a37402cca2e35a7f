package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * A grid row of a section (three games), under the name the detail page's recommend rows use.
 */
public final class ColumnGroupItem extends RowItem {

    public final void setItems(List<DownLoadItemDataWrapper> list) {
        setGames(list);
    }
}
