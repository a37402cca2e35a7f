/*
 * When a gallery animation ends, shows the gallery's controls and then sets its animState to 3.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

final class GalleryAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final PageGalleryView gallery;

    GalleryAnimatorListener(PageGalleryView view) {
        gallery = view;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        gallery.showControls();
        gallery.animState = 3;
    }
}
