/*
 * Fades three views of the result module in together. It uses the animator's fraction (0 to 1) as
 * alpha, because the animator itself only steps over the ints 0 and 1.
 */
package cn.brivovia.library.moneyshield.ui.result;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CleanResultModule owner;

    AlphaUpdateListener(CleanResultModule owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = animation.getAnimatedFraction();
        owner.qdTip.setAlpha(alpha);
        owner.resultTip.setAlpha(alpha);
        owner.gameButton.setAlpha(alpha);
    }
}
