/*
 * Drives FlyAnimator's queue. When a flight ends, it clears the drawn bitmap, starts the next
 * queued item if there is one or else clears running, and then notifies endListener. When a flight
 * starts, it marks the animator as running.
 */
package cn.brivovia.gamemanager.home.main.home.view;

final class FlyAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final FlyAnimator owner;

    FlyAnimatorListener(FlyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Cleared first so that nothing is drawn when the queue is empty.
        owner.currentBitmap = null;
        owner.reset();
        if (owner.queue.size() > 0) {
            FlyAnimator.FlyItem item = owner.queue.poll();

            owner.animator = item.animator;
            owner.currentBitmap = item.bitmap;
            if (owner.animator != null) {
                owner.animator.start();
            } else {
                owner.running = false;
            }
        } else {
            owner.running = false;
        }

        if (owner.endListener != null) {
            owner.endListener.onEnd();
        }
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        owner.running = true;
    }
}
