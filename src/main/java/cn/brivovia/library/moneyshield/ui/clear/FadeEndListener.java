/*
 * Runs the owning ChildFadeRunnable's after action when the last row's slide-in animation ends.
 * ChildFadeRunnable attaches it only when after is non-null.
 */
package cn.brivovia.library.moneyshield.ui.clear;

final class FadeEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ChildFadeRunnable owner;

    FadeEndListener(ChildFadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        owner.after.run();
    }
}
