/*
 * On click, fades the given image from opaque to transparent and attaches a
 * FadeOutAnimatorListener, which dismisses the page's guide popup when the fade ends.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.ObjectAnimator;
import android.view.View;

import cn.brivovia.library.imageloader.NGImageView;

final class FadeOutClickListener implements View.OnClickListener {
    final GameDetailNativePage page;
    final NGImageView imageView;

    FadeOutClickListener(GameDetailNativePage gameDetailNativePage, NGImageView nGImageView) {
        super();
        this.page = gameDetailNativePage;
        this.imageView = nGImageView;
    }

    @Override
    public final void onClick(View view) {
        // The 300 ms duration matches the fade in ImageFadeClickListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1.0F, 0.0F}).setDuration((long)300);
        animator.addListener(new FadeOutAnimatorListener(this));
        animator.start();
    }
}
