package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A page that finishes a title-menu action itself (share, close) when the menu asks it to.
 */
public interface TitleFinishable {
    void onFinish();
}
