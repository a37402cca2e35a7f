/*
 * Moves the view's current movingView along one axis to the animated value while fading it out,
 * and asks for a redraw on each frame.
 */
package cn.brivovia.library.notify;

import android.animation.ValueAnimator;

final class MoveAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final HorizontalMoveableView view;
    final int axis;

    MoveAnimUpdater(HorizontalMoveableView _owner, int _axis) {
        view = _owner;
        axis = _axis;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // Opacity is 1 minus the fraction, so at fraction 0.5 the view is half transparent, and it
        // is invisible when the animation ends.
        float alpha = 1 - valueAnimator.getAnimatedFraction();
        // 1001 moves along the x axis, anything else along y
        if (1001 == axis) {
            view.movingView.setX(value);
        } else {
            view.movingView.setY(value);
        }
        view.movingView.setAlpha(alpha);
        // postInvalidate requests a redraw and may be called from a thread other than the UI
        // thread.
        view.movingView.postInvalidate();
    }
}
