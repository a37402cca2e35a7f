/*
 * Runs the clean animation one frame at a time. On each animator tick it reads the eased fraction.
 * It then eases the list header's offset back to zero, moves the advice background height toward
 * its end value, and slides, scales and fades the advice block, all on views held by
 * ClearFragment.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ClearAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /*package*/ final ClearFragment fragment;
    /*package*/ final float startTranslationY;
    /*package*/ final int startHeight;
    /*package*/ final int heightDelta;
    /*package*/ final int offsetDelta;

    ClearAnimationUpdater(ClearFragment clearFragment, float startTranslationY, int startHeight, int heightDelta, int offsetDelta) {
        this.fragment = clearFragment;
        this.startTranslationY = startTranslationY;
        this.startHeight = startHeight;
        this.heightDelta = heightDelta;
        this.offsetDelta = offsetDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1. At 0.5 the header sits at half its starting offset, the
        // background is halfway to its end height, and the advice container is scaled to 1.25.
        float factor = animation.getAnimatedFraction();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.fragment.cleanerList.headFrame, startTranslationY * (1 - factor));

        ViewGroup.LayoutParams params1 = fragment.adviceBg.getLayoutParams();
        params1.height = (int)(startHeight + heightDelta * factor);

        com.nineoldandroids.view.ViewHelper.setTranslationY(fragment.adviceContainer, (int)(offsetDelta * factor));
        com.nineoldandroids.view.ViewHelper.setScaleX(fragment.adviceContainer, 1 + factor/2);
        com.nineoldandroids.view.ViewHelper.setScaleY(fragment.adviceContainer, 1 + factor/2);

        fragment.adviceText.setAlpha(1 - factor);
        // Changing LayoutParams.height does not resize the view by itself; requestLayout applies
        // the new height on this frame.
        fragment.adviceBg.requestLayout();
        fragment.clearOnkeyContainer.setAlpha(1 - factor);
    }
}
