/*
 * After a return animation ends, puts movingView back exactly at its original bounds and clears
 * the animating flag.
 */
package cn.brivovia.library.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetLayoutListener extends AnimatorListenerAdapter {

    final HorizontalMoveableView view;

    ResetLayoutListener(HorizontalMoveableView _owner) {
        view = _owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Translations are zeroed before layout so leftover movement does not offset the restored
        // bounds.
        view.movingView.setTranslationX(0);
        view.movingView.setTranslationY(0);
        view.movingView.layout(view.originalBounds.left,
                view.originalBounds.top,
                view.originalBounds.right,
                view.originalBounds.bottom);
        // Cleared only once the view is back at its original bounds.
        view.animating = false;
    }
}
