/*
 * Finishes a header scale animation: the scaling flag is cleared, and while frame.m is below
 * frame.i the loading container is laid out from the top with targetHeight and given alpha and
 * scale from their ratio.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

public final class HeaderScaleListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final HeaderCanvasView canvas;
    final in.srain.cube.views.ptr.ad frame;
    final int targetHeight;

    public HeaderScaleListener(HeaderCanvasView canvas, in.srain.cube.views.ptr.ad frame, int targetHeight) {
        this.canvas = canvas;
        this.frame = frame;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.canvas.setScaling(false);
        if (this.frame.m < this.frame.i) {
            this.canvas.loadingContainer.layout(this.canvas.loadingContainer.getLeft(), 0, this.canvas.loadingContainer.getRight(), this.targetHeight);
            // The 1.0f factor forces float division; e.g. m 30 and i 60 give progress 0.5, so the
            // first argument is 0.65 and the second 0.5. The first stays at or above 0.3 for
            // non-negative m.
            float progress = this.frame.m * 1.0f / this.frame.i;
            this.canvas.setLoadAlphaAndScale((0.7f * progress) + 0.3f, progress);
        }
    }
}
