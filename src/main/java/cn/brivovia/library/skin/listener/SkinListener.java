package cn.brivovia.library.skin.listener;

/**
 * A page that shows skin resources. The SkinManager calls onPageHidden when the skin changed, so
 * that the page applies the current skin again (the pages also call it themselves on resume).
 */
public interface SkinListener {
    void onPageHidden();
}
