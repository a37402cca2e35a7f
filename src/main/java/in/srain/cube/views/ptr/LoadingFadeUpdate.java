/*
 * Fades the owner's fill, gift and text paints together, then requests a redraw.
 */
package in.srain.cube.views.ptr;

final class LoadingFadeUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DomainHeaderLoadingView owner;

    LoadingFadeUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // Alpha is (1 - value) * 255 truncated, so 0 is opaque, 1 is transparent and 0.5 gives
        // 127.
        int alpha = (int) ((1 - (float) animator.getAnimatedValue()) * 255);
        owner.fillPaint.setAlpha(alpha);
        owner.giftPaint.setAlpha(alpha);
        owner.textPaint.setAlpha(alpha);
        owner.invalidate();
    }
}
