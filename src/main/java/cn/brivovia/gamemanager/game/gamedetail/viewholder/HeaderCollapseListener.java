/*
 * Ends a header collapse animation: clears the canvas's collapsing flag and, when frame.A.a equals
 * 5 or 4, calls fadeOutMore with 100.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

public final class HeaderCollapseListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final HeaderCanvasView canvas;
    final in.srain.cube.views.ptr.ad frame;

    public HeaderCollapseListener(HeaderCanvasView canvas, in.srain.cube.views.ptr.ad frame) {
        this.canvas = canvas;
        this.frame = frame;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // The flag is cleared before the check, so fadeOutMore runs with collapsing already false.
        this.canvas.setCollapsing(false);
        if (this.frame.A.a == 5 || this.frame.A.a == 4) {
            this.canvas.fadeOutMore(100);
        }
    }
}
