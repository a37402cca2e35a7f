/*
 * Supplies the child views a ViewSwitcher rotates between. Each call inflates a fresh item layout
 * and gives it full-size frame params that centre it vertically.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import elritia.wk.R;

final class MomentAdItemSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final MomentAdItemSwitcher switcher;

    MomentAdItemSwitcherViewFactory(MomentAdItemSwitcher momentAdItemSwitcher) {
        this.switcher = momentAdItemSwitcher;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Inflating with a null root drops the layout's own root params, so params are set
        // explicitly on the next line.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.switcher.getContext()).inflate(R.layout.index_moment_ad_switch_item, null);
        viewGroup.setLayoutParams(layoutParams);
        return viewGroup;
    }
}
