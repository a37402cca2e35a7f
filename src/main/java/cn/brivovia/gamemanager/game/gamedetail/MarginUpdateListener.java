/*
 * Applies each animated integer value as the image's top margin, so the image moves vertically
 * while a ValueAnimator runs.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.brivovia.library.imageloader.NGImageView;

final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GameDetailNativePage page;
    final NGImageView imageView;

    MarginUpdateListener(GameDetailNativePage gameDetailNativePage, NGImageView nGImageView) {
        super();
        this.page = gameDetailNativePage;
        this.imageView = nGImageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as from ValueAnimator.ofInt, and the
        // image must carry MarginLayoutParams; otherwise these casts throw ClassCastException.
        int topMargin = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();
    }
}
