package cn.brivovia.library.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.nav.Navigation;

/**
 * Opens an address that is not a share link through the app's navigation, which finds the page
 * registered for it.
 */
public final class UrlNavigator {

    private UrlNavigator() {
    }

    public static boolean navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return Navigation.navigate(Uri.parse(url), null);
    }
}
