/*
 * Runs after a layout pass of the forum home screen to measure the header and publish heights for
 * the tab pages, then unregisters itself so it acts only once.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

import elritia.wk.R;

final class ForumHomeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ForumHomeFragment fragment;

    ForumHomeGlobalLayoutListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onGlobalLayout() {
        int[] iArr = new int[2];
        this.fragment.appBarLayout.getLocationOnScreen(iArr);
        int[] iArr2 = new int[2];
        this.fragment.toolBar.getLocationOnScreen(iArr2);
        // The scroll range is the gap between the toolbar's bottom and the app bar's top. Example:
        // an app bar at y 500 and a toolbar at y 50 that is 100 high give 350. A gap that is not
        // positive keeps the old headerScrollRange.
        int i = (iArr[1] - iArr2[1]) - this.fragment.toolBar.getHeight();
        if (i > 0) {
            this.fragment.headerScrollRange = i;
        }
        i = this.fragment.toolBar.getHeight() + this.fragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_45);
        this.fragment.headerPlaceholder.setMinimumHeight(i);
        // The height left below the toolbar and the size_45 strip goes into the static
        // ForumBaseTabFragment.instanceCount, which ForumTabLayoutParamsRunnable applies as the
        // list height.
        ForumBaseTabFragment.instanceCount = this.fragment.contentView.getHeight() - i;
        if (Build.VERSION.SDK_INT < 16) {
            this.fragment.toolBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.fragment.toolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
