/*
 * Repositions the loading container vertically on each animation frame, interpolating its top edge
 * from the canvas offsets and the fixed offset given at construction.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

public final class HeaderAnimUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final HeaderCanvasView canvas;
    final int offset;

    public HeaderAnimUpdateListener(HeaderCanvasView canvas, int offset) {
        this.canvas = canvas;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // top = fraction × (loadingOffsetPx + offset) + moreOffsetPx, truncated to int; e.g.
        // fraction 0.5, offsets 40 and 20 and moreOffsetPx 10 give 40. Left, right and measured
        // height are kept.
        int top = (int) (animator.getAnimatedFraction() * (this.canvas.loadingOffsetPx + this.offset) + this.canvas.moreOffsetPx);
        this.canvas.loadingContainer.layout(this.canvas.loadingContainer.getLeft(), top, this.canvas.loadingContainer.getRight(), this.canvas.loadingContainer.getMeasuredHeight() + top);
    }
}
