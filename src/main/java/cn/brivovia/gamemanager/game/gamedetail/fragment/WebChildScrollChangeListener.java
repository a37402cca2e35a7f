/*
 * Nested scroll listener for the web child fragment: each scroll change hides the soft keyboard
 * and toggles the scrollable view with true when the new vertical offset exceeds the old one, e.g.
 * scrollY 300 after 250.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.support.v4.widget.NestedScrollView;

import cn.brivovia.library.util.DensityUtil;

final class WebChildScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final GameDetailWebChildFragment fragment;

    WebChildScrollChangeListener(GameDetailWebChildFragment gameDetailWebChildFragment) {

        this.fragment = gameDetailWebChildFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        DensityUtil.hideSoftInput(fragment.getContext(), fragment.nestedScrollView.getWindowToken());
        int i5 = i2 - i4;
        if (fragment.scrollableView != null) {
            fragment.scrollableView.onToggled(i5 > 0);
        }
    }
}
