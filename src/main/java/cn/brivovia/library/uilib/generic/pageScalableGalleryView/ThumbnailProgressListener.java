/*
 * Feeds loader progress for a page of the deleting preview gallery into that page's round progress
 * bar, as a whole percent.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

final class ThumbnailProgressListener implements ImageLoaderBase.ProgressListener
{

    final PreviewPageScalableGalleryViewWithDelete.PictureAdapter adapter;

    final RoundProgressBar progressBar;

    ThumbnailProgressListener(PreviewPageScalableGalleryViewWithDelete.PictureAdapter adapter, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int current, int total)
    {
        // For example, 750 of 1000 gives 75000 / 1000 = 75; dividing first would give 0 for
        // anything below the total.
        progressBar.setProgress(current * 100 / total);
    }

}
