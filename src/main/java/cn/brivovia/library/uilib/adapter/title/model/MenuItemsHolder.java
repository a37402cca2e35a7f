/*
 * Holds MenuMore entries, returned as an array and added one at a time.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface MenuItemsHolder {
    MenuMore[] getMenuItems();

    void addMenuItem(MenuMore menu);
}
