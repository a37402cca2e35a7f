/*
 * Rebuilds arrowDrawPath every frame from arrowPath. The path is shifted right by bounds.left and
 * turned 360 * value degrees about the centre of the bounds.
 */
package in.srain.cube.views.ptr;

final class LoadingSpinUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DomainHeaderLoadingView owner;

    LoadingSpinUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // Path and matrix are cleared first, so each frame draws a single copy instead of stacking
        // copies from earlier frames.
        owner.arrowDrawPath.reset();
        owner.arrowMatrix.reset();
        float ratio = (float) animator.getAnimatedValue();

        owner.arrowMatrix.postTranslate(owner.bounds.left, 0);
        // The rotation is applied after the shift, so it turns about the bounds centre in the
        // shifted position. A value of 0.25 gives 90 degrees.
        owner.arrowMatrix.postRotate(360*ratio, owner.bounds.centerX(), owner.bounds.centerY());
        owner.arrowDrawPath.addPath(owner.arrowPath, owner.arrowMatrix);

        owner.invalidate();
    }

}
