package cn.brivovia.library.uilib.adapter.title.model;

import cn.brivovia.library.uilib.adapter.title.MenuItem;

/**
 * Runs the refresh action for a built MenuItem.
 */
public interface ItemBinder {
    void onRefresh(MenuItem menuItem);
}
