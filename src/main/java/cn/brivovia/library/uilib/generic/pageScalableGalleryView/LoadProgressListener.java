/*
 * Maps loader progress for a GalleryPagerAdapter page onto its round bar as a whole percent.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

final class LoadProgressListener implements ImageLoaderBase.ProgressListener
{

    final PageScalableGalleryView.GalleryPagerAdapter adapter;

    final RoundProgressBar progressBar;

    LoadProgressListener(PageScalableGalleryView.GalleryPagerAdapter adapter, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int current, int total)
    {
        // Integer division truncates: 1 of 3 gives 100 / 3 = 33, and current equal to total gives
        // 100.
        progressBar.setProgress(current * 100 / total);
    }

}
