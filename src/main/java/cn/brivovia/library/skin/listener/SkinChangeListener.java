package cn.brivovia.library.skin.listener;

/**
 * A skin listener under the name the home tabs use.
 */
public interface SkinChangeListener extends SkinListener {
}
