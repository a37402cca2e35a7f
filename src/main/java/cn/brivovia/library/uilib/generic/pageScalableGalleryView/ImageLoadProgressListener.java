/*
 * Turns loader progress for a PreviewPagerAdapter page into a percentage on its round progress
 * bar.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

final class ImageLoadProgressListener implements ImageLoaderBase.ProgressListener
{

    final PreviewPageScalableGalleryView.PreviewPagerAdapter adapter;

    final RoundProgressBar progressBar;

    ImageLoadProgressListener(PreviewPageScalableGalleryView.PreviewPagerAdapter adapter, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int current, int total)
    {
        // Multiplying before dividing keeps integer precision: 512 of 2048 gives 51200 / 2048 =
        // 25, whereas 512 / 2048 * 100 would be 0.
        progressBar.setProgress(current * 100 / total);
    }

}
