package cn.brivovia.gamemanager.download.view;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Listens for height changes in the animation and updates the view's height
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LinearLayoutExpandableLayout layout;

    final View view;

    /**
     * Constructor
     *
     * @param layout Layout being updated
     * @param view   View whose height is animated
     */
    HeightUpdateListener(final LinearLayoutExpandableLayout layout, final View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        // Skipped when the view has no layout params yet, since there is no height to write.
        if (animator != null && view != null) {
            if (view.getLayoutParams() != null) {
                // The animated value must be an Integer height in pixels, or the cast fails.
                view.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                view.requestLayout();
            }

        }
    }

}
