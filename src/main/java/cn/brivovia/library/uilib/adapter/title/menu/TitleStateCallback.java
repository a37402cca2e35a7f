package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Turns the menu's switch entry on.
 */
public interface TitleStateCallback {
    void onStart();
}
