/*
 * Opens a URL for the forum page. URLs that map to a native fragment are jumped to, and the web
 * page closes. Any other URL is handed to the fragment's notifyGuildSpokeChanged.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.framework.urljump2.JumpUtils;
import cn.brivovia.framework.urljump2.UrlJumper;

/**
 * 打开页面回调
 **/
final class ForumWebOpenRunnable implements Runnable {
    final ForumWebPageFragment fragment;
    final String url;

    ForumWebOpenRunnable(ForumWebPageFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        // A non-null fragment name means a native page handles this URL.
        if (JumpUtils.getFragmentName(url) != null) {
            // 跳转原生
            UrlJumper.resolveAndJump(url, null);
            fragment.closePage(true);
        } else {
            fragment.notifyGuildSpokeChanged(url);
        }
    }
}
