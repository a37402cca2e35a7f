/*
 * Returns View.generateViewId, an id for setId that avoids build-time resource ids.
 */
package cn.brivovia.accountsdk.base.util;

import android.view.View;

/**
 * 生成可用于 View.setId 的 id
 */
public final class ViewIdUtils {

    private ViewIdUtils() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
