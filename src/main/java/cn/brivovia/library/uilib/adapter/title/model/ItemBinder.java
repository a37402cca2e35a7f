package cn.brivovia.library.uilib.adapter.title.model;

import cn.brivovia.library.uilib.adapter.title.MenuItem;

/**
 * Binds a built MenuItem to its content, as for sharing.
 */
public interface ItemBinder {
    void bindItem(MenuItem menuItem);
}
