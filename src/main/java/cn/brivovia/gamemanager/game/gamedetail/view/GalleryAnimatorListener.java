package cn.brivovia.gamemanager.game.gamedetail.view;

final class GalleryAnimatorListener extends com.d.a.b {
    final PageGalleryView gallery;

    GalleryAnimatorListener(PageGalleryView view) {
        gallery = view;
    }

    @Override
    public final void b(com.d.a.a_2 animation) {
        // When the animation ends, the controls are shown and the state is set to 3.
        gallery.showControls();
        gallery.setAnimState(3);
    }
}
