/*
 * Only onAnimationEnd is overridden; the other callbacks keep the adapter's empty defaults, so
 * starting an animation does not set the flag here.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

/**
 * 动画监听，回调时将animating置为false
 */
final class SwitchAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final HorizontalSwitchView switchView;

    SwitchAnimatorListener(HorizontalSwitchView view) {
        switchView = view;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        switchView.animating = false;
    }
}
