/*
 * Runs after the grid's next global layout that follows an expand tap: it calls the grid's expand
 * listener with true, then unregisters itself so later layouts do not repeat the call.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 重新测量
 */
final class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExpandClickListener parent;

    ExpandLayoutListener(ExpandClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onGlobalLayout() {
        parent.adapter.gridView.expandListener.expand(true);
        // The non-deprecated removal method only exists from API 16, so older releases use the
        // deprecated one.
        if (Build.VERSION.SDK_INT < 16) {
            parent.adapter.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            parent.adapter.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
