/*
 * Passes a page's touch-scroll flag to whichever container holds the browser tab. The first match
 * wins. A tab with notifications takes the flag itself; otherwise the owner fragment is checked in
 * turn as a BaseTabFragment, RemoteSplashFragment or SubscribeFragment. Any other owner leaves
 * everything unchanged.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.gamemanager.game.newgame.fragment.SubscribeFragment;
import cn.brivovia.gamemanager.startup.fragment.RemoteSplashFragment;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.browser.BrowserTabWithNotification;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

final class SetTabScrollableTask extends BaseTask {

    /**
     * In every branch the flag is applied as a disable value, so true turns scrolling or
     * interception off.
     */
    final boolean flag;

    final WebView webView;

    SetTabScrollableTask(String string, ThreadType threadType, WebView webView, boolean z) {
        super(string, threadType);
        this.webView = webView;
        this.flag = z;
    }

    @Override
    public final void run() {
        // This check comes before the BrowserTab casts below, and it writes the flag to
        // interceptDisallowed.
        if (this.webView instanceof BrowserTabWithNotification) {
            ((BrowserTabWithNotification) this.webView).interceptDisallowed = this.flag;
        } else if (((BrowserTab) this.webView).ownerFragment instanceof BaseTabFragment) {
            ((BaseTabFragment) ((BrowserTab) this.webView).ownerFragment).setTouchScrollDisabled(this.flag);
        } else if (((BrowserTab) this.webView).ownerFragment instanceof RemoteSplashFragment) {
            RemoteSplashFragment remoteSplashFragment = (RemoteSplashFragment) ((BrowserTab) this.webView).ownerFragment;
            boolean z = this.flag;
            // If the splash fragment has no view pager, the flag is dropped.
            if (remoteSplashFragment.viewPager != null) {
                remoteSplashFragment.viewPager.setForceDisableTouchScroll(z);
            }
        } else if (((BrowserTab) this.webView).ownerFragment instanceof SubscribeFragment) {
            ((SubscribeFragment) ((BrowserTab) this.webView).ownerFragment).setScrollDisabled(this.flag);
        }
    }
}
