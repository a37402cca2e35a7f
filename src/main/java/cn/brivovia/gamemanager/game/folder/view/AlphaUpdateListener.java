/*
 * Fades the memory text of a CleanMasterDisplayView by copying each animated Float straight into
 * its alpha, so the animator's value range is the fade range.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    AlphaUpdateListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float alpha = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setAlpha(this.displayView.memText, alpha);
    }
}
