package cn.brivovia.library.skin.listener;

/**
 * A skin listener under the name the index page uses.
 */
public interface PageSkinListener extends SkinListener {
}
