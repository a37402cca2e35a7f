/*
 * Blends every point of the owner from pointBuffers.originalPoints toward targetPoints by the
 * animated value. It then sets the bounds, the gift alpha and a horizontal scale from the same
 * value. Above 1 the blend goes past the targets, and the vertical positions are then rebuilt from
 * points[9].y in multiples of baseSize.
 */
package in.srain.cube.views.ptr;

final class LoadingBounceUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DomainHeaderLoadingView owner;

    LoadingBounceUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // The value may exceed 1.0; the linear blend below then extrapolates past each target.
        float ratio = (float) animator.getAnimatedValue();

        for (int i = 0; i < owner.points.length; i++) {
            owner.points[i].x = owner.pointBuffers.originalPoints[i].x + (owner.pointBuffers.targetPoints[i].x - owner.pointBuffers.originalPoints[i].x) * ratio;
            owner.points[i].y = owner.pointBuffers.originalPoints[i].y + (owner.pointBuffers.targetPoints[i].y - owner.pointBuffers.originalPoints[i].y) * ratio;
        }
        if (ratio > 1.0F) {
            // Only y values of points 0 to 7 and 11 are rebuilt here. Their x values and points 8
            // and 10 keep the extrapolated blend.
            owner.points[6].y = owner.points[0].y = owner.points[9].y + owner.baseSize;
            owner.points[5].y = owner.points[1].y = owner.points[9].y + owner.baseSize * 1.551915F;
            owner.points[7].y = owner.points[11].y = owner.points[9].y + owner.baseSize * 0.44808495F;
            owner.points[2].y = owner.points[9].y + owner.baseSize * 2;
            owner.points[3].y = owner.points[9].y + owner.baseSize * 2;
            owner.points[4].y = owner.points[9].y + owner.baseSize * 2;
        }

        // The bounds span two baseSize units downward from point 9.
        owner.bounds.top = owner.points[9].y;
        owner.bounds.bottom = owner.bounds.top + owner.baseSize * 2;

        owner.setGiftAlpha(ratio);

        owner.scaleMatrix.reset();
        // Horizontal scale about the centre of the bounds grows from 0.85 at value 0 to 1.0 at
        // value 1. For example, 0.5 gives 0.925.
        owner.scaleMatrix.postScale(0.85F + 0.15F * ratio, 1.0F, owner.bounds.centerX(), 0);

        owner.invalidate();
    }

}
