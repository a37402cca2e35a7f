package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Told before the menu is shown, to prepare its entries.
 */
public interface TitlePreparable {
    void onPrepare();
}
