/*
 * Shows loader progress for a GalleryPagerAdapter page as a percent on its round progress bar.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

final class ProgressUpdateListener implements ImageLoaderBase.ProgressListener
{

    final PageScalableGalleryView.GalleryPagerAdapter adapter;

    final RoundProgressBar progressBar;

    ProgressUpdateListener(PageScalableGalleryView.GalleryPagerAdapter adapter, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int current, int total)
    {
        // The product is taken first so that small fractions survive: 3 of 8 gives 300 / 8 = 37,
        // not 0.
        progressBar.setProgress(current * 100 / total);
    }

}
