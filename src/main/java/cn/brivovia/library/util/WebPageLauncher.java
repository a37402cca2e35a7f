package cn.brivovia.library.util;

/**
 * Opens a url in the app's own pages, or in the browser page when no page takes it.
 */
public final class WebPageLauncher {

    private WebPageLauncher() {
    }

    public static void open(String url) {
        AppUtil.openUrl(url);
    }
}
