package cn.brivovia.library.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MoveAnimEndListener extends AnimatorListenerAdapter {

    final HorizontalMoveableView view;

    MoveAnimEndListener(HorizontalMoveableView _owner) {
        view = _owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dismisses, then clears movingView and animating so a new touch can start.
        view.dismiss();
        view.movingView = null;
        view.animating = false;
    }
}
