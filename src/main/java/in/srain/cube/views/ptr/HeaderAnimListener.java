/*
 * Completes each expand or collapse of GameGalleryHeader. At start it raises the owner's animating
 * flag, which blocks further description taps. At end it flips expanded and sets maxOffset to 235
 * dp, or to 235 dp plus galleryView.lastPosition when now expanded. It then copies that value into
 * domainHeader's layout height and requests a layout.
 */
package in.srain.cube.views.ptr;

import android.view.ViewGroup;

import cn.brivovia.library.util.DensityUtil;

final class HeaderAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final GameGalleryHeader owner;

    HeaderAnimListener(GameGalleryHeader header) {
        owner = header;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Flipped first, so the branch below sizes the header for the new state.
        owner.expanded = !owner.expanded;
        if (owner.expanded == false) {
            owner.maxOffset = DensityUtil.dpToPx(owner.context, 235);
            ViewGroup.LayoutParams lp = owner.domainHeader.getLayoutParams();
            lp.height = owner.maxOffset;
        } else {
            owner.maxOffset = DensityUtil.dpToPx(owner.context, 235) + owner.galleryView.lastPosition;
            ViewGroup.LayoutParams lp = owner.domainHeader.getLayoutParams();
            lp.height = owner.maxOffset;
        }
        owner.domainHeader.requestLayout();
        owner.animating = false;
    }

    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        owner.animating = true;
    }
}
