/*
 * Mutable settings for a tips pop-up: a size, either an animation name or a drawable icon, an
 * optional layout resource, and whether a close button is shown. TipsPopView uses the animation
 * over the icon when both are set. It treats a size of zero or less as wrap-content.
 */
package cn.brivovia.gamemanager.business.common.popwindow.model;

import android.graphics.drawable.Drawable;

public class TipsConfig {
    private int width;
    private int height;
    private Drawable icon;
    /**
     * Zero, the default, makes TipsPopView use its built-in tips layout.
     */
    private int layoutRes;
    private String animation;
    private boolean closeable;

    /**
     * Icon variant: the animation stays null, so TipsPopView shows the image instead.
     */
    public TipsConfig(int width, int height, Drawable icon) {
        this.width = width;
        this.height = height;
        this.icon = icon;
    }

    /**
     * Animation variant: the name is passed to the animation view as an asset file name.
     */
    public TipsConfig(int width, int height, String animation) {
        this.width = width;
        this.height = height;
        this.animation = animation;
    }

    /**
     * Leaves both sizes at zero and both icon and animation null.
     */
    public TipsConfig() {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }
}
