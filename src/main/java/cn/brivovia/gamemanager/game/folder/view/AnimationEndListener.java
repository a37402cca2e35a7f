package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the intro ends this resets the spin count and then starts the spin loop. A finish requested
 * during the intro stays pending.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final CleanMasterDisplayView displayView;

    AnimationEndListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.displayView.waveStep = 0;
        this.displayView.spinSet.start();
    }
}
