/*
 * A runnable that calls fullScroll(66) on the gallery menu fragment's scrollView, so that view
 * must exist when it runs.
 */
package cn.brivovia.modules.forum.fragment;

final class GalleryMenuScrollTask implements Runnable {
    final GalleryMenuFragment fragment;

    GalleryMenuScrollTask(GalleryMenuFragment galleryMenuFragment) {
        this.fragment = galleryMenuFragment;
    }

    @Override
    public final void run() {
        this.fragment.scrollView.fullScroll(66);
    }
}
