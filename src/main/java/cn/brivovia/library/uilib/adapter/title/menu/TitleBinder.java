package cn.brivovia.library.uilib.adapter.title.menu;

import cn.brivovia.library.uilib.adapter.title.MenuItemData;

/**
 * Told when a custom menu item of the page is clicked.
 */
public interface TitleBinder {
    void onBind(MenuItemData data);
}
