package cn.brivovia.library.uilib.adapter.title.menu;

import cn.brivovia.library.uilib.adapter.title.MenuItemData;

/**
 * Told when a custom menu item of the page is clicked away (the page reloads or drops it).
 */
public interface TitleUnbinder {
    void onUnbind(MenuItemData data);
}
