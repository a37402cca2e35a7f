package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A switch entry of the menu (the coin notification): whether it is on.
 */
public interface TitleTag {
    boolean isActive();
}
