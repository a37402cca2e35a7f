package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Whether the menu closes by itself after a click.
 */
public interface TitleHeader {
    boolean isDismissible();
}
