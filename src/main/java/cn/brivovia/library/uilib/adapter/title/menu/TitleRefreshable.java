package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A page the title menu's refresh entry reloads.
 */
public interface TitleRefreshable {
    void onRefresh();
}
