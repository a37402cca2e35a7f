/*
 * Handles jumps whose prefix is "fullscreen" by picking a full-screen page from the url's form.
 * The bundle is passed to the page, but the url itself is only examined. Any other prefix, or an
 * unrecognised url, returns false.
 */
package cn.brivovia.framework.urljump;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenSpecialPage;

/**
 * 页面全屏显示的url jump方式。
 */
public final class FullScreenUrlJumpStrategy implements UrlJumpStrategy {

    @Override
    public final boolean jump(String urlPrefix, String windowName, Bundle bundle, String url) {

        if ("fullscreen".equals(urlPrefix)) {

            if (url.startsWith("file://") ||
                    url.startsWith("/")) {//本地url

                GenericFramework.getInstance().getEnvironment().startFullScreenFragment(FullScreenSpecialPage.class.getName(),
                        bundle);

                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {

                GenericFramework.getInstance().getEnvironment().startFullScreenFragment(FullScreenRemotePage.class
                        .getName(), bundle);

                return true;
            }
        }

        return false;
    }

    @Override
    public final String getName() {
        return "FullScreenUrlJumpStrategy";
    }
}
