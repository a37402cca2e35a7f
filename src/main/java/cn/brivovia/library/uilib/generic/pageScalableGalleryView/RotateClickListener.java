/*
 * Turns the image on the gallery's current page a further 90 degrees on each click. The running
 * angle is kept in the gallery's shared rotation field and handed to the image view.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.view.View;

import cn.brivovia.library.imagezoom.ImageViewTouch;

import elritia.wk.R;

/**
 * 旋转
 */
final class RotateClickListener implements View.OnClickListener
{
    final PageScalableGalleryView gallery;

    RotateClickListener(PageScalableGalleryView gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View v)
    {
        // Nothing happens unless the pager's a() result is a GalleryPagerAdapter whose current
        // view contains an ImageViewTouch.
        if (gallery.viewPager.a() != null && gallery.viewPager.a() instanceof PageScalableGalleryView.GalleryPagerAdapter)
        {
            PageScalableGalleryView.GalleryPagerAdapter adapter = (PageScalableGalleryView.GalleryPagerAdapter) gallery.viewPager
                    .a();
            View parent = adapter.currentView;
            if (parent != null)
            {
                View rotateImageView = parent.findViewById(R.id.img_view);
                if (rotateImageView != null && rotateImageView instanceof ImageViewTouch)
                {

                    float rotate = gallery.rotation + 90f;
                    // Only angles above 360 wrap, so starting from 0 the sequence runs 90, 180,
                    // 270, 360, then 450 % 360 = 90.
                    if (rotate > 360f)
                    {
                        rotate = rotate % 360f;
                    }

                    gallery.rotation = rotate;
                    ((ImageViewTouch) rotateImageView).c(rotate);
                }
            }
        }
    }
}
