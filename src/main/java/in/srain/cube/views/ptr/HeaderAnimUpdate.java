/*
 * Moves the owner's frame layout by the change in animated fraction since the previous frame, so
 * the whole animation travels galleryView.lastPosition pixels. expanded still holds the state
 * before the tap: when true the layout moves by negative amounts, and when false by positive ones.
 */
package in.srain.cube.views.ptr;

final class HeaderAnimUpdate implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final GameGalleryHeader owner;

    HeaderAnimUpdate(GameGalleryHeader gameGalleryHeader) {
        super();
        owner = gameGalleryHeader;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {

        float value = animator.getAnimatedFraction();
        // Example: lastPosition 300 and fraction rising from 0.2 to 0.5 while not expanded give a
        // movement of 0.3 * 300 = 90 px. When expanding, the final frame adds 15 more.
        float delta = value - owner.lastAnimValue;

        float movement = 0;
        if (owner.expanded == true) {
            movement = delta * (- owner.galleryView.lastPosition);
        } else {
            movement = delta * (owner.galleryView.lastPosition);
            if (value == 1) {
                movement += 15;
            }
        }

        owner.frameLayout.moveBy(movement);
        owner.lastAnimValue = value;

    }

}
