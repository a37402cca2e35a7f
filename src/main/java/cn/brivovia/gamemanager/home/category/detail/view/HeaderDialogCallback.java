/*
 * When the filter dialog's opening animation ends, gives the dialog layout the page background
 * color. Only then does it attach the listener that dismisses the dialog on a tap.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.widget.LinearLayout;

import elritia.wk.R;

final class HeaderDialogCallback extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CategoryDetailHeaderView headerView;
    final LinearLayout layout;

    HeaderDialogCallback(CategoryDetailHeaderView headerView, LinearLayout layout) {
        this.headerView = headerView;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator task) {
        super.onAnimationEnd(task);
        layout.setBackgroundColor(headerView.getResources().getColor(R.color.dialog_page_background));
        layout.setOnClickListener(new HeaderDialogDismissListener(this));
    }
}
