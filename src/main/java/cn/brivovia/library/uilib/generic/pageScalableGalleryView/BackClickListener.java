/*
 * Forwards a click on the gallery's back control to the owner's back callback, and does nothing
 * when no callback is set.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.view.View;

/**
 * 返回
 */
final class BackClickListener implements View.OnClickListener
{
    final PreviewPageScalableGalleryViewWithDelete owner;

    BackClickListener(PreviewPageScalableGalleryViewWithDelete galleryView)
    {
        owner = galleryView;
    }

    @Override
    public final void onClick(View v)
    {
        if (owner.backCallback != null)
        {
            owner.backCallback.onBackClick();
        }
    }
}
