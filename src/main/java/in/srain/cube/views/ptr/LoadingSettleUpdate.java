/*
 * Blends the owner's points linearly from pointBuffers.originalPoints to targetPoints, with no
 * overshoot snapping, alpha or scale. Only the top and bottom of the bounds follow point 9
 * afterwards.
 */
package in.srain.cube.views.ptr;

final class LoadingSettleUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DomainHeaderLoadingView owner;

    LoadingSettleUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // Value 0 keeps the original points and 1 reaches the targets. Example: original y 10,
        // target y 30 and value 0.25 give y 15.
        float ratio = (Float) animator.getAnimatedValue();

        for (int i = 0; i < owner.points.length; i++) {
            owner.points[i].x = owner.pointBuffers.originalPoints[i].x + (owner.pointBuffers.targetPoints[i].x - owner.pointBuffers.originalPoints[i].x) * ratio;
            owner.points[i].y = owner.pointBuffers.originalPoints[i].y + (owner.pointBuffers.targetPoints[i].y - owner.pointBuffers.originalPoints[i].y) * ratio;
        }

        owner.bounds.top = owner.points[9].y;
        owner.bounds.bottom = owner.bounds.top + owner.baseSize * 2;
        owner.invalidate();

    }
}
