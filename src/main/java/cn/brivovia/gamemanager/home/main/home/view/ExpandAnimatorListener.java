/*
 * Reacts to the start and end of a HorizontalGameExpandView animation. At start it hides the
 * recommendation error tip and sets recommendLoaded. At end it clears that flag, then either
 * reveals the content and switches to edit mode or makes the content fully transparent.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

final class ExpandAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final HorizontalGameExpandView outer;

  ExpandAnimatorListener(HorizontalGameExpandView param) {
    this.outer = param;
  }

  // animation end
  public final void onAnimationEnd(com.nineoldandroids.animation.Animator paramAnimator) {
    ((HorizontalGameExpandView) outer).recommendLoaded = false;
    if (outer.expanded) {
      outer.recommendView.contentView.setVisibility(View.VISIBLE);
      outer.switchToEdit();
      return;
    }
    android.support.v4.view.ViewCompat.setAlpha(outer.recommendView.contentView, 0.0F);
  }

  // animation start
  public final void onAnimationStart(com.nineoldandroids.animation.Animator paramAnimator) {
    outer.recommendView.errorTip.setVisibility(View.GONE);
    ((HorizontalGameExpandView) outer).recommendLoaded = true;
  }
}
