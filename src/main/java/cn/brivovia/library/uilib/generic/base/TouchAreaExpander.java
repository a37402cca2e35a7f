/*
 * Widens a child view's touch target when run. It enables the view, takes its hit rectangle in
 * parent coordinates, grows each side by the stored margins and installs a TouchDelegate on the
 * parent. ViewUtils.expandTouchArea posts it to that parent.
 */
package cn.brivovia.library.uilib.generic.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View view;
    final int top;
    final int bottom;
    final int left;
    final int right;
    final View parent;

    TouchAreaExpander(View v, int top, int bottom, int left, int right, View parent) {
        this.view = v;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.parent = parent;
    }

    @Override
    public final void run() {
        Rect bound = new Rect();
        (view).setEnabled(true);
        (view).getHitRect(bound);
        // Top and left shrink while bottom and right grow, so with margins of 10 a 0,0–40,40 rect
        // becomes -10,-10–50,50.
        bound.top -= (top);
        bound.bottom += (bottom);
        bound.left -= (left);
        bound.right += (right);
        TouchDelegate td = new TouchDelegate(bound, (view));
        parent.setTouchDelegate(td);
    }
}
