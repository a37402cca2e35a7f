package cn.brivovia.library.uilib.generic.recommend.items;

import java.util.List;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * One grid row of a section (itemType 3): the games shown side by side, linked back to its
 * section through group; the section's last row is marked so a spacer follows it.
 */
public class RowItem extends ColumnHeaderItem {
    public ColumnSectionItem group;
    public DownLoadItemDataWrapper[] games;
    public boolean lastRow;
    /** The row's place within its section, from 0. */
    public int rowIndex;

    {
        itemType = 3;
    }

    public final void setGames(List<DownLoadItemDataWrapper> list) {
        games = list == null ? null : list.toArray(new DownLoadItemDataWrapper[list.size()]);
    }
}
