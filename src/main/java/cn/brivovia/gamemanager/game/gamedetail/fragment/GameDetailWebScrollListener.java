/*
 * Listens for browser scroll changes in the web child fragment, hiding the soft keyboard on each
 * scroll and toggling the fragment's scrollable view by scroll direction.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.util.DensityUtil;

final class GameDetailWebScrollListener extends BaseTabFragment.BrowserEventListener {
    final GameDetailWebChildFragment webFragment;

    GameDetailWebScrollListener(GameDetailWebChildFragment webFragment) {
        // BrowserEventListener is an inner class of the tab fragment, so the web fragment is
        // passed as its enclosing instance.
        webFragment.super();
        this.webFragment = webFragment;
    }

    @Override
    public final void onScrollChanged(int y, int i2) {
        DensityUtil.hideSoftInput(webFragment.getContext(), webFragment.nestedScrollView.getWindowToken());
        // A positive difference passes true, e.g. y=120 and i2=100 give 20; zero or negative
        // passes false.
        int i3 = y - i2;
        if (webFragment.scrollableView != null) {
            webFragment.scrollableView.onToggled(i3 > 0);
        }
    }
}
