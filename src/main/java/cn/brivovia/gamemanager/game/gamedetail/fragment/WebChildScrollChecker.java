/*
 * Answers nested scroll queries for the web container: canScrollUp is true once the app bar's
 * bottom edge is at 0 or above, and canScrollDown is true while the browser core view is scrolled
 * below its top; a missing bar, tab or core view gives false.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;

final class WebChildScrollChecker implements WebNestedScrollView.NestedScrollHandler {
    final GameDetailWebChildFragment fragment;

    WebChildScrollChecker(GameDetailWebChildFragment gameDetailWebChildFragment) {

        this.fragment = gameDetailWebChildFragment;
    }

    @Override
    public final boolean canScrollUp() {
        return fragment.appBarLayout != null && fragment.appBarLayout.getBottom() <= 0;
    }

    @Override
    public final boolean canScrollDown() {
        return fragment.browserTab != null && fragment.browserTab.getCoreView() != null && fragment.browserTab.getCoreView().getScrollY() > 0;
    }
}
