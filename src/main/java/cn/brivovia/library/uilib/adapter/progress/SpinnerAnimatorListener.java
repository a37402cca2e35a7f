/*
 * Reacts to each repeat of ArcSpinnerDrawable's arc animator by changing the state that draw
 * reads.
 */
package cn.brivovia.library.uilib.adapter.progress;

final class SpinnerAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ArcSpinnerDrawable owner;

    SpinnerAnimatorListener(ArcSpinnerDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        // switch the arc direction, advancing the rotation each time it flips
        owner.flipped = !owner.flipped;
        if (owner.flipped) {
            // The rotation moves only when flipped turns true, so it gains 60 degrees every second
            // repeat, every 1200 ms; example: 300 + 60 wraps to 0.
            owner.rotation = (owner.rotation + 60) % 360;
        }
    }
}
