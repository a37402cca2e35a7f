package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A page the title menu can add to or remove from the user's favourites.
 */
public interface TitleLoadable {
    /** True when the page is in the favourites. */
    boolean isLoaded();

    /** Adds the page to the favourites. */
    void onLoad();

    /** Removes the page from the favourites. */
    void onUnload();
}
