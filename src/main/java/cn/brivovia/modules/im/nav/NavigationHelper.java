/*
 * Opens a page by URI through Navigation with no extra arguments and returns the flag Navigation
 * reports.
 */
package cn.brivovia.modules.im.nav;

import android.os.Bundle;

import cn.brivovia.library.nav.Navigation;

/**
 * 页面跳转辅助工具类
 */
public class NavigationHelper {

    public static boolean navigateTo(String uri) {
        return Navigation.navigate(uri, (Bundle) null);
    }
}
