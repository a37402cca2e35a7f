/*
 * Sets a tab list's height to the pixel value that ForumHomeGlobalLayoutListener stores in
 * ForumBaseTabFragment.instanceCount. A value of zero or below leaves the height unchanged.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

final class ForumTabLayoutParamsRunnable implements Runnable {

    final ForumBaseTabFragment fragment;
    final RecyclerView list;

    ForumTabLayoutParamsRunnable(ForumBaseTabFragment fragment, RecyclerView list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        if (ForumBaseTabFragment.instanceCount > 0) {
            ViewGroup.LayoutParams lp = this.list.getLayoutParams();
            lp.height = ForumBaseTabFragment.instanceCount;
            // Passing the layout params back through setLayoutParams makes the list lay out again
            // with the new height.
            this.list.setLayoutParams(lp);
        }
    }
}
