package in.srain.cube.views.ptr;

final class LoadingSettleUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final DomainHeaderLoadingView owner;

    LoadingSettleUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // This is the same point interpolation as the bounce, without the overshoot pinning.
        float ratio = (Float) animator.getAnimatedValue();

        for (int i = 0; i < owner.points.length; i++) {
            owner.points[i].x = owner.pointBuffers.from[i].x + (owner.pointBuffers.to[i].x - owner.pointBuffers.from[i].x) * ratio;
            owner.points[i].y = owner.pointBuffers.from[i].y + (owner.pointBuffers.to[i].y - owner.pointBuffers.from[i].y) * ratio;
        }

        owner.bounds.top = owner.points[9].y;
        owner.bounds.bottom = owner.bounds.top + owner.baseSize * 2;
        owner.invalidate();

    }
}
