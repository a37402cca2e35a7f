package cn.brivovia.library.util;

/**
 * The screen's size and the status bar's height, in pixels; see {@link KeyboardUtil}.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return KeyboardUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return KeyboardUtil.getScreenHeight();
    }

    public static int getStatusBarHeight() {
        return KeyboardUtil.getStatusBarHeight();
    }
}
