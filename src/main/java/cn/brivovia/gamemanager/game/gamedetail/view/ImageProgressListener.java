/*
 * Turns image download progress into a whole percentage on the round progress bar.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

final class ImageProgressListener implements ImageLoaderBase.ProgressListener {
    final PlayerPageScalableGalleryView.GalleryAdapter galleryView;
    final RoundProgressBar progressBar;

    ImageProgressListener(PlayerPageScalableGalleryView.GalleryAdapter galleryAdapter, RoundProgressBar roundProgressBar) {
        this.galleryView = galleryAdapter;
        this.progressBar = roundProgressBar;
    }

    @Override
    public final void onProgress(int current, int total) {
        // Integer math: 512 of 2048 gives 51200 / 2048 = 25; a total of 0 throws
        // ArithmeticException.
        this.progressBar.setProgress((current * 100) / total);
    }
}
