/*
 * Copies each frame of a flight into FlyAnimator: the animated fraction becomes progress for the
 * shrink and the Bezier point becomes the position. It then invalidates the container so it
 * repaints.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Point;

final class FlyUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final FlyAnimator owner;

    FlyUpdateListener(FlyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        this.owner.progress = animation.getAnimatedFraction();
        this.owner.currentPoint = (Point) animation.getAnimatedValue();
        this.owner.container.invalidate();
    }
}
