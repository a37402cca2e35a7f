package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the intro ends this resets state through the view accessors and then starts the spin loop.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final CleanMasterDisplayView displayView;

    AnimationEndListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CleanMasterDisplayView.access$4900(this.displayView, 0);
        CleanMasterDisplayView.access$6700(this.displayView, false);
        this.displayView.spinSet.start();
    }
}
