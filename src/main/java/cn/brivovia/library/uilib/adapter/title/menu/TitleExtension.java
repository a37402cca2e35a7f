package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Turns the menu's switch entry off.
 */
public interface TitleExtension {
    void onStop();
}
