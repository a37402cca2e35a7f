package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Told when the menu's forum entry is picked.
 */
public interface TitleSelectable {
    void onSelect(MenuOptions menuOptions);
}
