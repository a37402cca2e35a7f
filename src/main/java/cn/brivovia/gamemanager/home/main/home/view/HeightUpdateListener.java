/*
 * Applies each animated Integer value as the recommend view's height, so the animator that feeds
 * it must produce Integer values.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.ViewGroup;

final class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final HorizontalGameExpandView view;

    HeightUpdateListener(HorizontalGameExpandView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = this.view.recommendView.getLayoutParams();
        params.height = value;
        // Changing the params alone does not re-measure the view; requestLayout makes the new
        // height take effect.
        this.view.recommendView.requestLayout();
    }
}
