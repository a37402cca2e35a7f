/*
 * Runs an optional before action, then slides each visible list row in from the right edge with a
 * staggered start. Once the last row's animation ends, it runs the optional after action through
 * FadeEndListener. If there are no rows to animate, after runs at once, so the caller's
 * continuation is never skipped.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.view.View;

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
        // When the list is scrolled to the top, child 0 is the header placeholder, so it is left
        // still and the animation starts at child 1.
        final int startIndex = this.layout.listView.getFirstVisiblePosition() == 0 ? 1 : 0;
        if (startIndex >= count) {
            if (after != null) {
                after.run();
            }
            return;
        }

        for (int index = startIndex; index < count; index++) {
            View child = this.layout.listView.getChildAt(index);
            com.nineoldandroids.view.ViewHelper.setTranslationX(child, child.getWidth());

            boolean lastOne = (index == count - 1);
            // Each row starts 100 ms after the one before it. With startIndex 1, child 3 waits (3
            // - 1) * 100 = 200 ms and then takes 500 ms to reach translation 0.
            com.nineoldandroids.view.ViewPropertyAnimator animator = com.nineoldandroids.view.ViewPropertyAnimator.animate(child).setDuration(500L).translationX(0F).setStartDelay((index - startIndex) * 100)
                    .setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
            // Only the last row's animator gets the end listener, so after runs once, when the
            // final row settles.
            if (lastOne && after != null) {
                animator.setListener(new FadeEndListener(this));
            }
            animator.start();
        }
    }
}
