package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A page whose title bar back button may be handled inside the page (for example a web page that
 * can go back in its history).
 */
public interface TitleBackHandler {
    /** True when the page itself can take the back press. */
    boolean canHandleBack();
}
