/*
 * Moves movingView along one axis to the animated value on each frame and, unlike MoveAnimUpdater,
 * leaves its opacity as it is.
 */
package cn.brivovia.library.notify;

import android.animation.ValueAnimator;

final class MoveResetUpdater implements ValueAnimator.AnimatorUpdateListener {

    final HorizontalMoveableView view;
    final int axis;

    MoveResetUpdater(HorizontalMoveableView _owner, int _axis) {
        view = _owner;
        axis = _axis;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // 1001 moves along the x axis, anything else along y
        if (1001 == axis) {
            view.movingView.setX(value);
        } else {
            view.movingView.setY(value);
        }
        // Each frame asks for a redraw so the new position is drawn.
        view.movingView.postInvalidate();
    }
}
