package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Told when the menu is dismissed.
 */
public interface TitleDecor {
    void onDismiss();
}
