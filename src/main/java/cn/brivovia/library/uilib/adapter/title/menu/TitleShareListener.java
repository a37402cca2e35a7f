package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A page that shares itself when the menu's share entry is clicked.
 */
public interface TitleShareListener {
    void onShareClick();

    void onMessageClick(MenuOptions menuOptions);
}
