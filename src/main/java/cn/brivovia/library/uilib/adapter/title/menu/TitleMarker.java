package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Told when the menu's marks are reset.
 */
public interface TitleMarker {
    void onReset();
}
