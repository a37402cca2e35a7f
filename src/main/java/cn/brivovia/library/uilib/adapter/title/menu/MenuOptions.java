package cn.brivovia.library.uilib.adapter.title.menu;

import cn.brivovia.library.stat.StatInfo;

/**
 * What a page hands to its title "more" menu: the stat info of the page and the page's handlers
 * for the menu's entries (share, finish, favourite, refresh, custom items).
 */
public class MenuOptions {
    public StatInfo statInfo;
    /** Finishes the page's share or close action. */
    public TitleFinishable finishable;
    public TitleFinishable finishListener;
    public TitleFinishable menuListener;
    public TitleShareListener shareListener;
    /** Adds the page to or removes it from the favourites. */
    public TitleLoadable favoriteListener;
    /** The web page whose page entries (refresh, open in browser) the menu serves; null for native pages. */
    public TitleRefreshable menuCallback;
    /** Told about the page's custom menu items. */
    public TitleUnbinder itemListener;
    /** Reloads the page. */
    public TitleRefreshable actionListener;
    public boolean isBoom;
}
