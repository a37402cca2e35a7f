/*
 * Counts repeats of the spin loop in waveStep. Once a finish has been requested through the
 * finished flag and at least 8 repeats have passed, it stops the loop and hands over to mainSet.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class RepeatCounterListener extends AnimatorListenerAdapter {
    final CleanMasterDisplayView displayView;
    final ValueAnimator fadeAnimator;
    final ValueAnimator pulseAnimator;

    RepeatCounterListener(CleanMasterDisplayView displayView, ValueAnimator fadeAnimator, ValueAnimator pulseAnimator) {
        this.displayView = displayView;
        this.fadeAnimator = fadeAnimator;
        this.pulseAnimator = pulseAnimator;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.displayView.waveStep++;
        if ((this.displayView.finished) && (this.displayView.waveStep >= 8)) {
            // Clearing finished first keeps later repeats from posting a second stop.
            this.displayView.finished = false;
            // Posted rather than run inline, so the animators are stopped after this repeat
            // callback has returned.
            this.displayView.post(new RepeatStopRunnable(this));
        }
    }
}
