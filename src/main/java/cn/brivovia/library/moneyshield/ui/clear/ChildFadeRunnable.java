package cn.brivovia.library.moneyshield.ui.clear;

import android.view.View;

/**
 * Slides the visible rows out one after another, runs before first and after when the last
 * animation ends.
 */
final class ChildFadeRunnable implements Runnable {

    final CleanerFrameLayout layout;
    final Runnable before, after;

    /**
     * before, and after may be null.
     */
    ChildFadeRunnable(CleanerFrameLayout parent, Runnable before, Runnable after) {
        this.layout = parent;
        this.before = before;
        this.after = after;
    }

    @Override
    public final void run() {
        if (before != null) {
            before.run();
        }

        final int count = this.layout.listView.getChildCount();
        // Skips the header placeholder when it is on screen.
        final int startIndex = this.layout.listView.getFirstVisiblePosition() == 0 ? 1 : 0;
        if (startIndex >= count) {
            // With no rows to animate, after still runs right away.
            if (after != null) {
                after.run();
            }
            return;
        }

        for (int index = startIndex; index < count; index++) {
            View child = this.layout.listView.getChildAt(index);
            com.d.c.a_2.g(child, child.getWidth());

            boolean lastOne = (index == count - 1);
            // Each row fades over 500 ms, delayed 100 ms more than the row above.
            com.d.c.b animator = com.d.c.b.a(child).a(500L).a(0F).b((index - startIndex) * 100)
                    .a((com.d.a.a_2.a_3) null);
            // Only the last row's animation ends last, so it alone carries the end listener.
            if (lastOne && after != null) {
                animator.a(new FadeEndListener(this));
            }
            animator.a();
        }
    }
}
