package cn.brivovia.library.moneyshield.ui.result;

import android.animation.ValueAnimator;

/**
 * Shrinks the message container from the full content height by the given offset, and brings the
 * tip, the message and the game button from their start offsets and 1.5x scale to their places.
 */
final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanResultModule owner;
    final int containerHeight;
    final int offset;
    final int subContainerY;
    final int gameButtonY;
    final int qdTipY;

    TranslateUpdateListener(CleanResultModule owner, int containerHeight, int offset, int subContainerY,
                            int gameButtonY, int qdTipY) {
        this.owner = owner;
        this.containerHeight = containerHeight;
        this.offset = offset;
        this.subContainerY = subContainerY;
        this.gameButtonY = gameButtonY;
        this.qdTipY = qdTipY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        float scale = 1.5f - 0.5f * progress;
        owner.msgContainer.getLayoutParams().height = (int) (containerHeight - offset * progress);

        com.nineoldandroids.view.ViewHelper.setTranslationY(owner.subContainer, subContainerY * (1f - progress));
        com.nineoldandroids.view.ViewHelper.setScaleX(owner.subContainer, scale);
        com.nineoldandroids.view.ViewHelper.setScaleY(owner.subContainer, scale);

        com.nineoldandroids.view.ViewHelper.setTranslationY(owner.gameButton, gameButtonY * (1f - progress));
        com.nineoldandroids.view.ViewHelper.setScaleX(owner.gameButton, scale);
        com.nineoldandroids.view.ViewHelper.setScaleY(owner.gameButton, scale);

        com.nineoldandroids.view.ViewHelper.setTranslationY(owner.qdTip, qdTipY * (1f - progress));
        com.nineoldandroids.view.ViewHelper.setScaleX(owner.qdTip, scale);
        com.nineoldandroids.view.ViewHelper.setScaleY(owner.qdTip, scale);
        // The height is changed in place, so a layout pass applies it.
        owner.msgContainer.requestLayout();
    }
}
