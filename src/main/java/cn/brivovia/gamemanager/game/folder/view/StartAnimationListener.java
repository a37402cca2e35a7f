/*
 * Calls the display's animEndListener when the attached animation starts, not when it ends; with
 * no listener set it does nothing.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StartAnimationListener extends AnimatorListenerAdapter {
    final CleanMasterDisplayView displayView;

    StartAnimationListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.displayView.animEndListener != null) {
            this.displayView.animEndListener.onAnimEnd();
        }
    }
}
